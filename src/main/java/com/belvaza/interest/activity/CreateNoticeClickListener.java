/*
 * Click handler that opens a fixed creation-notice web page in WXWebViewActivity on top of
 * InterestCreateActivity.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class CreateNoticeClickListener implements View.OnClickListener {
	final InterestCreateActivity activity;
	
	CreateNoticeClickListener(InterestCreateActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		WXWebViewActivity.openUrl(activity, "", "https://m.campus-app.example/h5/html/CreateNotice.html");
	}
}
