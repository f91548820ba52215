package com.belvaza.advert.adhub;

import java.io.Serializable;

/**
 * Position sent with an ad query; left at 0 when the app has no location.
 */
public class AdHubGeo implements Serializable {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
