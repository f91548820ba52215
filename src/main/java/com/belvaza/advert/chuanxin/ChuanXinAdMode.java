/*
 * Implements AdResponse with fixed answers. Every content getter returns null, and isDownloadAd
 * and isExistAdResponse both return false. The only state it keeps is the exposure flag.
 */
package com.belvaza.advert.chuanxin;

import android.view.View;

import com.belvaza.advert.AdResponse;

public class ChuanXinAdMode implements AdResponse {
	
	/**
	 * Starts false and changes only through setExposuredStuta.
	 */
	private boolean exposuredStuta;
	
	@Override
	public String getAdId() {
		return null;
	}
	
	@Override
	public String getAdSourceMark() {
		return null;
	}
	
	@Override
	public View getAdView() {
		return null;
	}
	
	@Override
	public String getContent() {
		return null;
	}
	
	@Override
	public String getImageUrl() {
		return null;
	}
	
	@Override
	public String getLoadingPageUrl() {
		return null;
	}
	
	@Override
	public String getTitle() {
		return null;
	}
	
	@Override
	public String getViewClickUrl() {
		return null;
	}
	
	@Override
	public String getViewShowUrl() {
		return null;
	}
	
	@Override
	public boolean isDownloadAd() {
		return false;
	}
	
	@Override
	public boolean isExistAdResponse() {
		return false;
	}
	
	@Override
	public boolean isExposuredStuta() {
		return this.exposuredStuta;
	}
	
	@Override
	public void setExposuredStuta(boolean exposuredStuta) {
		this.exposuredStuta = exposuredStuta;
	}
}
