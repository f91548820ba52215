/*
 * Cancel button handler for the bind-card prompt: closes the dialog, then tells the opener's click
 * listener that the open flow has ended.
 */
package com.belvaza.ecard.charge;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class BindCardCancelListener implements View.OnClickListener {

	final VirtualCardOpener owner;
	final MyDialog dialog;

	BindCardCancelListener(VirtualCardOpener owner, MyDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.notifyClick();
	}
}
