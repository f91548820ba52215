/*
 * Posted on failure to tell the manager's listener, if one is set, that no third-party ways are
 * available by passing null.
 */
package com.belvaza.ecard.charge;

class ThirdPayFailureRunnable implements Runnable {

	final ThirdPayWaysCallback owner;

	ThirdPayFailureRunnable(ThirdPayWaysCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.manager.wayListener != null) {
			owner.manager.wayListener.onThirdWays(null);
		}
	}
}
