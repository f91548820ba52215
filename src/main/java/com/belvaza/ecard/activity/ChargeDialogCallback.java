/*
 * Confirm callback for a charge dialog that, when the user confirms, makes the activity's pay-way
 * list submit the payment.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.dialog.ChargeDialogHelper;

final class ChargeDialogCallback implements ChargeDialogHelper.ConfirmCallback {

	final EcardChargePaywayActivity activity;

	ChargeDialogCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.payWayList.submitPay();
	}
}
