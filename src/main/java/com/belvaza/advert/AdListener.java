package com.belvaza.advert;

/**
 * Told how an ad request of an {@link AdView} ends.
 */
public interface AdListener {

	void onAdRequested();

	void onAdLoaded(AdResponse adResponse);

	void onAdFailed(int code, String message);

	void onAdClosed();
}
