/*
 * Removes the owner's toast view when BaseToast's handler runs it after the display duration.
 */
package com.belvaza.common.lib.toast;

class HideRunnable implements Runnable {

	final BaseToast owner;

	HideRunnable(BaseToast owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideView();
	}
}
