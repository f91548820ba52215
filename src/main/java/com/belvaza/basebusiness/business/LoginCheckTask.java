/*
 * Runs the login check off the main thread. On success it dismisses LogoutHelper's dialog if one
 * exists. On a login timeout it posts the timeout message to the main-thread handler.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.net.LoginRequest;
import com.belvaza.net.LoginTimeoutException;

class LoginCheckTask extends Thread {
	final LogoutHelper helper;

	LoginCheckTask(LogoutHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			new LoginRequest().runAll();
			if (helper.dialog != null) {
				helper.dialog.dismiss();
			}
		} catch (LoginTimeoutException toe) {
			// Posted through the main-looper handler so the dialog is built on the UI thread.
			helper.handler.post(new LoginTimeoutNotifier(this, toe));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
