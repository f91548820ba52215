/*
 * BannerInfo variant that also holds one XunfeiAd instance through a plain getter and setter.
 */
package com.belvaza.rest.entities.index;

import com.belvaza.advert.xunfei.XunfeiAd;

public class IflyBannerInfo extends BannerInfo{

	private XunfeiAd xunfeiAdMode;

	public XunfeiAd getXunfeiAdMode() {
		return xunfeiAdMode;
	}

	public void setXunfeiAdMode(XunfeiAd xunfeiAdMode) {
		this.xunfeiAdMode = xunfeiAdMode;
	}
	
	
}
