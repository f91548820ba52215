/*
 * Builds the splash ad view on the UI thread, sized from the SplashManager's width and height, and
 * starts loading it with a listener that reports back to that manager's callback.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdManager;
import com.belvaza.advert.ParameterData;
import com.belvaza.utils.Logger2;

class AdSplashRunnable implements Runnable{
	final SplashManager owner;
	final String adId;
	AdSplashRunnable(SplashManager owner,String adId) {
		this.owner=owner;
		this.adId=adId;
	}

	@Override
	public void run () {
		// Stored on the manager before loading so AdSplashListener can pass this same view to
		// onAdReady.
		owner.adView = AdManager.createAdView(adId, owner.activity);
		ParameterData pdata = new ParameterData();
		Logger2.verbose("讯飞广告splash    adHeight =" + owner.adHeight+"&& adWidth ="+owner.adWidth);
		pdata.setAdViewwidth(owner.adWidth);
		pdata.setAdViewHeight(owner.adHeight);
		AdListener listener = new AdSplashListener(this);

		owner.adView.loadStartAd(pdata, listener);
	}
	
}
