package com.belvaza.advert;

import android.view.View;

/**
 * One ad source: loads start, circle and banner ads and reports their exposure and clicks.
 * Event types: 1 start page, 2 banner, 3 circle.
 */
public interface AdView {

	/** The last loaded ad, or null. */
	AdResponse getAdInfo();

	/** Records where the ad view is pressed, for the click report. */
	void bindTouchListener(View view);

	/** Reports that the ad has been shown. */
	void reportEvent(int eventType, AdResponse adResponse);

	/** Handles a click on the ad; closeOnly only logs the ad as closed. */
	void handleAdEvent(int eventType, AdResponse adResponse, boolean closeOnly);

	void loadStartAd(ParameterData data, AdListener listener);

	void loadCircleAd(AdListener listener);

	void loadBannerAd(AdListener listener);
}
