/*
 * Click listener for the title bar's back view that finishes BannedUserActivity.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import android.view.View;

/**
 * 监听“取消”.
 * @Title BackClickListener
 */
class BackClickListener implements View.OnClickListener {
	
	final BannedUserActivity activity;

	BackClickListener(BannedUserActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
