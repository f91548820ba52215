/*
 * Runs on the Looper of the thread that created the CreditToast. Any message it receives triggers
 * the toast's DismissCallback, if one is set.
 */
package com.belvaza.ui.widget;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler {
	final CreditToast owner;

	ToastHandler(CreditToast o) {
		this.owner = o;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.callback != null)
			owner.callback.onDismiss();
	}
}
