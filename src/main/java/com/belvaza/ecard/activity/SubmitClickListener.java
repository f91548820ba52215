/*
 * Click listener that starts the payment by calling submitPayment on the payment-way activity.
 */
package com.belvaza.ecard.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	final EcardChargePaywayActivity activity;

	SubmitClickListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
