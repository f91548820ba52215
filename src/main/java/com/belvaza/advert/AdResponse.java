package com.belvaza.advert;

import android.view.View;

/**
 * One loaded ad, whatever its source: the texts, image and URLs that the screens show and report.
 */
public interface AdResponse {

	String getAdId();

	String getAdSourceMark();

	View getAdView();

	String getContent();

	String getImageUrl();

	String getLoadingPageUrl();

	String getTitle();

	String getViewClickUrl();

	String getViewShowUrl();

	boolean isDownloadAd();

	boolean isExistAdResponse();

	boolean isExposuredStuta();

	void setExposuredStuta(boolean exposured);
}
