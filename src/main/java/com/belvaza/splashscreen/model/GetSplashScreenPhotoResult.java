package com.belvaza.splashscreen.model;

import java.util.List;
import java.io.Serializable;

/**
 * The splash pictures as kept in the preferences.
 */
public class GetSplashScreenPhotoResult implements Serializable {

	private List<SplashscreenPhoto> rows;

	public List<SplashscreenPhoto> getRows() {
		return rows;
	}

	public void setRows(List<SplashscreenPhoto> rows) {
		this.rows = rows;
	}
}
