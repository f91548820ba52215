/*
 * Button handler that only closes the recharge tip dialog held by its RechargeTipDialog.
 */
package com.belvaza.ecard.charge;

import android.view.View;

class RechargeTipCancelListener implements View.OnClickListener {

	final RechargeTipDialog owner;

	RechargeTipCancelListener(RechargeTipDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
	
	
}
