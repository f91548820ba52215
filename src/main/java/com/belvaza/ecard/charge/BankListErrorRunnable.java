/*
 * Runs on the manager's main-looper handler. It shows the error message as a toast and then
 * reports a null bank list, so a listener waiting for bank ways still gets an answer.
 */
package com.belvaza.ecard.charge;

import com.belvaza.ui.widget.ToastUtils;

class BankListErrorRunnable implements Runnable {

	final BankListCallback owner;

	final String message;

	BankListErrorRunnable(BankListCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtils.showToastText(owner.manager.context, message);
		if (owner.manager.wayListener != null) {
			owner.manager.wayListener.onBankWays(null);
		}
	}
}
