/*
 * Click listener that routes a view click to onBackPressed of the payment-way activity, acting
 * like the back key.
 */
package com.belvaza.ecard.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final EcardChargePaywayActivity activity;

	BackClickListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
