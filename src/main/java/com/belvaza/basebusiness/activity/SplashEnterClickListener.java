/*
 * Chooses the screen that follows the splash, starts it, and finishes the splash. If shouldSkip is
 * true it goes to the guide with arg_goto 0. Otherwise first-time users go to the land page and
 * others to login, carrying any shortcut sub-app id. SplashLoginOkRunnable and
 * SplashLoginTimeoutRunnable also call this with a null view.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.guide.SplashGuideActivity;

class SplashEnterClickListener implements View.OnClickListener {

	private final SplashActivity activity;

	SplashEnterClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.setStatusBarTransparent();
		// The flag is read before it is cleared below, and the clear also happens on the guide
		// path.
		boolean firstEnter = this.activity.appPreference.isFirstEnter();
		Intent intent;
		if (this.activity.shouldSkip()) {
			intent = new Intent(this.activity, SplashGuideActivity.class);
			intent.putExtra("arg_goto", 0);
		} else {
			if (firstEnter) {
				intent = new Intent(this.activity, LandPageActivity.class);
			} else {
				intent = new Intent(this.activity, LoginAndRegistActivity.class);
			}
			if (!TextUtils.isEmpty(this.activity.shortcutSubAppId)) {
				intent.putExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA, this.activity.shortcutSubAppId);
			}
		}

		if (firstEnter) {
			this.activity.appPreference.setFirstEnter(false);
		}
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
