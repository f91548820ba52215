/*
 * Implements AdView with empty bodies for binding, event reporting, event handling and all three
 * load methods. getAdInfo returns null.
 */
package com.belvaza.advert.chuanxin;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;
import com.belvaza.advert.AdView;
import com.belvaza.advert.ParameterData;

public class ChuanXinAdProvider implements AdView {
	
	private Activity activity;
	
	public ChuanXinAdProvider(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void bindTouchListener(View view) {
	}
	
	@Override
	public AdResponse getAdInfo() {
		return null;
	}
	
	@Override
	public void reportEvent(int eventType, AdResponse adResponse) {
	}
	
	@Override
	public void handleAdEvent(int eventType, AdResponse adResponse, boolean flag) {
	}
	
	/**
	 * A listener passed to any load method here is never called, neither onAdLoaded nor
	 * onAdFailed.
	 */
	@Override
	public void loadBannerAd(AdListener listener) {
	}
	
	@Override
	public void loadStartAd(ParameterData data, AdListener listener) {
	}
	
	@Override
	public void loadCircleAd(AdListener listener) {
	}
}
