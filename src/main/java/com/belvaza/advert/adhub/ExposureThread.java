/*
 * Sends a GET to the controller's clickUrl on its own thread. On HTTP 200 it opens the ad's
 * landing page, if there is one, in the in-app web view. It then reports the click, labelled by ad
 * position. Any exception is caught and only written to the log file, so the code that starts the
 * thread never sees the error.
 */
package com.belvaza.advert.adhub;

import com.belvaza.advert.AdResponse;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ExposureThread extends Thread {
	
	final AdHubController controller;
	final AdResponse adResponse;
	// 1 = start page, 2 = banner, 3 = circle
	final int adPosition;
	
	ExposureThread(AdHubController controller, AdResponse adResponse, int adPosition) {
		this.controller = controller;
		this.adResponse = adResponse;
		this.adPosition = adPosition;
	}
	
	@Override
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			// clickUrl is read from the controller when the thread runs, not when it is built, so
			// it must be set before start().
			HttpGet get = new HttpGet(this.controller.clickUrl);
			get.addHeader("Content-Type", "application/json;charset=utf-8");
			get.setHeader("Accept", "application/json");
			int statusCode = client.execute(get).getStatusLine().getStatusCode();
			// Only 200 counts as success. Any other code, such as 204 or 302, skips both the
			// landing page and the click log without logging anything.
			if (statusCode == 200) {
				Logger2.verbose("点击广告成功", statusCode + "");
				if (adResponse.getLoadingPageUrl() != null) {
					WXWebViewActivity.openUrl(controller.activity, "", adResponse.getLoadingPageUrl());
				}
				// The casts expect the AdHubModelImpl that AdHubRequestCallback builds, whose
				// spaceInfo and adIdInfo are JSON strings. A position other than 1, 2 or 3 sends
				// no click log.
				if (this.adPosition == 1) {
					new ClickLogReporter().logAdClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adResponse).getSpaceInfo(), ((AdHubModelImpl) this.adResponse).getAdIdInfo(), "start", "广告");
				} else if (this.adPosition == 2) {
					new ClickLogReporter().logAdClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adResponse).getSpaceInfo(), ((AdHubModelImpl) this.adResponse).getAdIdInfo(), "banner", "广告");
				} else if (this.adPosition == 3) {
					new ClickLogReporter().logAdClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adResponse).getSpaceInfo(), ((AdHubModelImpl) this.adResponse).getAdIdInfo(), "circle", "广告");
				}
			}
		} catch (Exception e) {
			Logger2.writeFileAsync("曝光失败:" + e);
		}
	}
	
}
