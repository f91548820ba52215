/*
 * Extends BannerInfo with one extra field, so a banner entry can carry a ChuanXinAdMode alongside
 * the base banner data.
 */
package com.belvaza.advert.chuanxin;

import com.belvaza.rest.entities.index.BannerInfo;

public class ChuanXinBannerInfo extends BannerInfo {
	
	private ChuanXinAdMode chuanxinAdMode;
	
	public ChuanXinAdMode getChuanxinAdMode() {
		return this.chuanxinAdMode;
	}
	
	public void setChuanxinAdMode(ChuanXinAdMode chuanxinAdMode) {
		this.chuanxinAdMode = chuanxinAdMode;
	}
}
