package com.belvaza.advert;

import android.app.Activity;

import com.belvaza.advert.adhub.AdHubController;
import com.belvaza.advert.chuanxin.ChuanXinAdProvider;
import com.belvaza.advert.xunfei.XunfeiAdvert;

/**
 * Picks the ad source by its code: "0" AdHub, "1" Xunfei, "2" ChuanXin; any other code gets Xunfei.
 */
public class AdManager {

	public static final String SOURCE_ADHUB = "0";
	public static final String SOURCE_XUNFEI = "1";
	public static final String SOURCE_CHUANXIN = "2";

	public static AdView createAdView(String source, Activity activity) {
		if (SOURCE_ADHUB.equals(source)) {
			return new AdHubController(activity);
		}
		if (SOURCE_CHUANXIN.equals(source)) {
			return new ChuanXinAdProvider(activity);
		}
		return new XunfeiAdvert(activity);
	}
}
