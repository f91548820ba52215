/*
 * A Runnable posted to the manager's handler that passes a bank token failure message to the
 * owner's token callback, if one was given.
 */
package com.belvaza.ecard.charge;

class BankTokenErrorTask implements Runnable {

	final BankTokenCallback owner;
	final String message;

	BankTokenErrorTask(BankTokenCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			owner.callback.onTokenFailure(message);
		}
	}
}
