/*
 * Click handler for the splash photo. It stores the photo's target URL in IndexActivity.pendingUrl
 * and logs the click with source, URL and photo id. It then counts down imageLatch, so
 * SplashLoginThread stops waiting for the ad display.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.service.ClickLogReporter;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.ui.activity.IndexActivity;

class SplashPhotoClickListener implements View.OnClickListener {

	private final SplashActivity activity;
	private final SplashscreenPhoto photo;
	private final String source;

	SplashPhotoClickListener(SplashActivity activity, SplashscreenPhoto photo, String source) {
		this.activity = activity;
		this.photo = photo;
		this.source = source;
	}

	@Override
	public void onClick(View view) {
		IndexActivity.pendingUrl = this.photo.getToUrl();
		(new ClickLogReporter(this.activity.getApplicationContext())).logSplashClick(this.source, this.photo.getToUrl(),
				this.photo.getId());
		this.activity.imageLatch.countDown();
	}
}
