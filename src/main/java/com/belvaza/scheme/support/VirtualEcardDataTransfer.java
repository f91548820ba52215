/*
 * Opens the virtual card through VirtualCardOpener. shouldFinish returns false, so the screen
 * stays open until the opener's click listener finishes context, which must be an Activity.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.view.View;

import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class VirtualEcardDataTransfer extends AbsSchemeDataTransfer {
	@Override
	public boolean shouldFinish(){
		return false;
	}
	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		VirtualCardOpener opener = new VirtualCardOpener(context);
		opener.setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
		// The listener is attached before the card is opened.
		opener.openVirtualCard();
		return false;
	}

}
