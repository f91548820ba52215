/*
 * Runs when the splash countdown ends. It logs whether adLoaded is already set and shows a message
 * on the countdown button if it is not. It always releases imageLatch, so a SplashLoginThread
 * waiting on it can continue.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.utils.Logger2;

class SplashCountdownListener implements CountdownButton.OnFinishListener {

	private final SplashActivity activity;

	SplashCountdownListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		Logger2.debug("运营启动图显示时间结束");
		if (this.activity.adLoaded) {
			Logger2.debug("登录已结束");
		} else {
			this.activity.countdownButton.showMessage("马上");
			Logger2.debug("登录未结束");
		}

		this.activity.imageLatch.countDown();
	}
}
