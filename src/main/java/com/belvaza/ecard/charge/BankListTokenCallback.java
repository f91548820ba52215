/*
 * Token step of loading bank ways. A token leads straight to queryBankList, while a token failure
 * reports a null bank list to the listener if one is set.
 */
package com.belvaza.ecard.charge;

class BankListTokenCallback implements ChargeManager.TokenCallback {

	final ChargeManager manager;

	BankListTokenCallback(ChargeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTokenSuccess(String token) {
		manager.queryBankList(token);
	}

	@Override
	public void onTokenFailure(String message) {
		if (manager.wayListener != null) {
			manager.wayListener.onBankWays(null);
		}
	}
}
