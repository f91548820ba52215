/*
 * Timer task that ends a CreditToast display. It removes the overlay view, clears the showing flag
 * so the toast can be shown again, then messages ToastHandler; any exception is printed.
 */
package com.belvaza.ui.widget;

import java.util.TimerTask;

class ToastHideTask extends TimerTask {
	final CreditToast owner;

	ToastHideTask(CreditToast o) {
		this.owner = o;
	}

	@Override
	public void run() {
		try {
			owner.windowManager.removeView(this.owner.view);
			owner.showing = false;
			owner.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
