/*
 * Toast dismiss callback that, like ReloadCallback, finishes the payment-way activity through
 * finishWithSuccess when the toast is dismissed.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ui.widget.CreditToast;

final class RetryCallback implements CreditToast.DismissCallback {

	final EcardChargePaywayActivity activity;

	RetryCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.finishWithSuccess();
	}
}
