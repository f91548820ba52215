/*
 * Confirm button handler for the bind-card prompt: opens EcardBindActivity with a target-page
 * extra set to the virtual-card value, closes the dialog, then notifies the opener.
 */
package com.belvaza.ecard.charge;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.MyDialog;

class BindCardConfirmListener implements View.OnClickListener {

	final VirtualCardOpener owner;
	final MyDialog dialog;
	
	BindCardConfirmListener(VirtualCardOpener owner, MyDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, EcardBindActivity.class);
		intent.putExtra("arg_target_pager", "data_target_virtual_card");
		owner.context.startActivity(intent);
		dialog.dismiss();
		
		// The listener is told the flow is over as soon as the binding screen starts, not after
		// binding finishes.
		owner.notifyClick();
	}
}
