/*
 * Decides what the back key does while the charge dialog is open: on a later page it steps back
 * only while the password input is visible, and on the first page it asks whether to abandon
 * unless a payment is in progress.
 */
package com.belvaza.ecard.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
	final ChargeDialog chargeDialog;

	BackKeyListener(ChargeDialog chargeDialog){
		this.chargeDialog = chargeDialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			int index = chargeDialog.pageViews.indexOf(chargeDialog.currentView);
			if (index > 0) {
				if (chargeDialog.passwordWidget != null && chargeDialog.passwordWidget.isInputVisible()) {
					chargeDialog.showPreviousPage();
				}
			}else if(chargeDialog.payWayWidget != null && chargeDialog.payWayWidget.isNotPaying()){
				chargeDialog.confirmAbandon();
			}
			// Every back press-down is consumed, even when nothing happened, so back never closes
			// the dialog directly.
			consumed = true;
		}
		return consumed;
	}

}
