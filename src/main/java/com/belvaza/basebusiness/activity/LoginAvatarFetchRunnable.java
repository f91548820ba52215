/*
 * Background task that builds an avatar path for a phone number. If a file exists at that path,
 * the path is posted to the login activity's handler, which displays it.
 */
package com.belvaza.basebusiness.activity;

import android.os.Message;

import com.belvaza.basebusiness.business.AvatarManagerFactory;

class LoginAvatarFetchRunnable implements Runnable {

	final String phone;
	final LoginPhoneListener parent;

	LoginAvatarFetchRunnable(LoginPhoneListener parent, String phone) {
		this.parent = parent;
		this.phone = phone;
	}

	@Override
	public void run() {
		// This runs on a worker thread started by LoginPhoneListener.onPhoneChanged. Only a
		// Message is handed back, and no view is touched here.
		String avatarPath = AvatarManagerFactory.createAvatarManager(this.parent.activity).buildMessage(this.phone);
        if(avatarPath != null && parent.activity.fileExists(avatarPath)) {
            Message msg = new Message();
            msg.obj = avatarPath;
            parent.activity.handler.sendMessage(msg);
        }
	}
}
