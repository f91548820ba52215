/*
 * Runs on the main looper and shows LogoutHelper's dialog, using the timeout exception's message
 * as its content.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.net.LoginTimeoutException;

class LoginTimeoutNotifier implements Runnable{
	final LoginCheckTask parent;
	final LoginTimeoutException exception;
	LoginTimeoutNotifier(LoginCheckTask parent,LoginTimeoutException exception) {
		this.parent=parent;
		this.exception=exception;
	}

	@Override
	public void run () {
		parent.helper.showProgress(exception.getMessage());
	}
	
}
