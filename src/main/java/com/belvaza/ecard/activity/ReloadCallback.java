/*
 * Toast dismiss callback that finishes the payment-way activity with success once the toast goes
 * away.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ui.widget.CreditToast;

final class ReloadCallback implements CreditToast.DismissCallback {

	final EcardChargePaywayActivity activity;

	ReloadCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.finishWithSuccess();
	}
}
