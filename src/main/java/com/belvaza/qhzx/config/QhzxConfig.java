package com.belvaza.qhzx.config;

/**
 * Chooses the server of the qhzx pages (splash, banner, hot recommend, school); the URLs in
 * {@link ApiUrls} follow the chosen base.
 */
public class QhzxConfig {

	public static final String RELEASE_BASE_URL = "https://qhzx.campus-app.example/qhzx/";
	public static final String TEST_BASE_URL = "http://opentest.campus-app.example/qhzx/";

	public static void useReleaseServer() {
		ApiUrls.setBaseUrl(RELEASE_BASE_URL);
	}

	public static void useTestServer() {
		ApiUrls.setBaseUrl(TEST_BASE_URL);
	}
}
