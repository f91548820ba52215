/*
 * Click listener that moves the payment-way activity to its previous page, but only once its
 * password input reports complete; otherwise the click does nothing.
 */
package com.belvaza.ecard.activity;

import android.view.View;

final class ChargeClickListener implements View.OnClickListener {

	final EcardChargePaywayActivity activity;

	ChargeClickListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.passwordInput.isInputComplete()) {
			activity.showPreviousPage();
		}
	}
}
