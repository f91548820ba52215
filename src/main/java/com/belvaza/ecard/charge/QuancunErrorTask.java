/*
 * A Runnable posted to the manager's handler that hands a quancun payment failure message to the
 * owner's callback, if one exists.
 */
package com.belvaza.ecard.charge;

class QuancunErrorTask implements Runnable {

	final QuancunPayCallback owner;
	final String message;

	QuancunErrorTask(QuancunPayCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			owner.callback.onFailure(message);
		}
	}
}
