/*
 * Click handler that opens a fixed management-notice web page in WXWebViewActivity from
 * InterestDetailDataActivity.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class ManageNoticeClickListener implements View.OnClickListener {
	final InterestDetailDataActivity activity;
	
	ManageNoticeClickListener(InterestDetailDataActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		WXWebViewActivity.openUrl(activity, "", "https://m.campus-app.example/h5/html/ManageNotice.html");
	}
	
}
