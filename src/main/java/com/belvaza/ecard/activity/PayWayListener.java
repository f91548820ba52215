/*
 * Bridges the pay-way list widget to the activity: confirming a pay way opens the password input,
 * while cancelling is ignored.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.widget.PayWayListWidget;

final class PayWayListener implements PayWayListWidget.PayWayActionListener {

	final EcardChargePaywayActivity activity;

	PayWayListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.showPasswordInput();
	}

	@Override
	public void onCancel() {

	}
}
