package com.belvaza.advert;

import java.io.Serializable;

/**
 * Size of the view an ad is requested for, in pixels.
 */
public class ParameterData implements Serializable {

	private int adViewwidth;
	private int adViewHeight;

	public int getAdViewwidth() {
		return adViewwidth;
	}

	public void setAdViewwidth(int adViewwidth) {
		this.adViewwidth = adViewwidth;
	}

	public int getAdViewHeight() {
		return adViewHeight;
	}

	public void setAdViewHeight(int adViewHeight) {
		this.adViewHeight = adViewHeight;
	}
}
