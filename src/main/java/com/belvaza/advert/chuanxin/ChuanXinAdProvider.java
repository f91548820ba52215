package com.belvaza.advert.chuanxin;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;
import com.belvaza.advert.AdView;
import com.belvaza.advert.ParameterData;

/**
 * Every method is a no-op, so requests never call the listener back, and getAdInfo always returns
 * null.
 */
public class ChuanXinAdProvider implements AdView {
	
	private Activity activity;
	
	public ChuanXinAdProvider(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void bindAdView(View view) {
	}
	
	@Override
	public AdResponse getAdInfo() {
		return null;
	}
	
	@Override
	public void onAdEvent(int eventType, AdResponse adResponse) {
	}
	
	@Override
	public void onAdEventFlag(int eventType, AdResponse adResponse, boolean flag) {
	}
	
	@Override
	public void preloadAd(ParameterData data, AdListener listener) {
	}
	
	@Override
	public void requestAd(ParameterData data, AdListener listener) {
	}
	
	@Override
	public void setAdListener(AdListener listener) {
	}
}
