/*
 * Receives the splash ad load result and reports it to the SplashManager callback, reached through
 * the AdSplashRunnable that created this listener.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;
import com.belvaza.utils.Logger2;

class AdSplashListener implements AdListener{
	final AdSplashRunnable owner;
	AdSplashListener(AdSplashRunnable owner) {
		this.owner=owner;
	}

	@Override
	public void onAdRequested () {
	}

	@Override
	public void onAdLoaded (AdResponse response) {
		// A load whose response holds no ad calls neither onAdReady nor onSkip.
		if (response.isExistAdResponse()) {
			if (owner.owner.callback != null) {
				owner.owner.callback.onAdReady(owner.adId, owner.owner.adView);
			}
		}
	}

	@Override
	public void onAdFailed (int code, String message) {
		Logger2.debug("" + code);
		if (owner.owner.callback != null) {
			owner.owner.callback.onSkip();
		}
	}

	@Override
	public void onAdClosed () {
	}
	
}
