/*
 * Links the pay-way list to the charge dialog: confirming moves on to the password page, and
 * cancelling does nothing.
 */
package com.belvaza.ecard.dialog;

import com.belvaza.ecard.widget.PayWayListWidget;

class PayWayListener implements PayWayListWidget.PayWayActionListener{
	
	final ChargeDialog chargeDialog;

	PayWayListener(ChargeDialog chargeDialog){
		this.chargeDialog = chargeDialog;
	}

	@Override
	public void onConfirm() {
		chargeDialog.showPasswordInput();
	}

	@Override
	public void onCancel() {
	}
	
}
