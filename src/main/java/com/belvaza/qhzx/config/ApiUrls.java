package com.belvaza.qhzx.config;

/**
 * URLs of the qhzx requests, built on the base set by {@link QhzxConfig}.
 */
public class ApiUrls {

	public static String BASE_URL;
	public static String SPLASH_URL;
	public static String BANNER_URL;
	public static String HOT_RECOMMEND_URL;
	public static String SCHOOL_URL;
	public static String SCHOOL_LIST_URL;

	static {
		setBaseUrl(QhzxConfig.RELEASE_BASE_URL);
	}

	public static void setBaseUrl(String baseUrl) {
		BASE_URL = baseUrl;
		SPLASH_URL = baseUrl + "api/splash";
		BANNER_URL = baseUrl + "api/banner";
		HOT_RECOMMEND_URL = baseUrl + "api/hotRecommend";
		SCHOOL_URL = baseUrl + "api/school";
		SCHOOL_LIST_URL = baseUrl + "api/schoolList";
	}
}
