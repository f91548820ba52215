package com.belvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

/**
 * 会话级的少量数据：图片地址前缀、学校通知缓存、当前用户编号。
 */
public final class AppSession {

	private static final String PREF_NAME = "app_session";
	private static final String KEY_IMAGE_BASE_URL = "image_base_url";
	private static final String KEY_SCHOOL_NOTICES = "school_notices_";

	private AppSession() {
	}

	private static SharedPreferences prefs() {
		return SystemApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** 保存服务端给出的图片地址前缀 */
	public static void savePath(String path) {
		prefs().edit().putString(KEY_IMAGE_BASE_URL, path).commit();
	}

	public static String getImageBaseUrl() {
		return prefs().getString(KEY_IMAGE_BASE_URL, "");
	}

	/** 当前登录用户编号，未登录时为空串 */
	public static String getUserId() {
		LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		return user == null || user.getId() == null ? "" : String.valueOf(user.getId());
	}

	public static void saveSchoolNotices(String json) {
		prefs().edit().putString(KEY_SCHOOL_NOTICES + getUserId(), json).commit();
	}

	public static String getSchoolNotices() {
		return prefs().getString(KEY_SCHOOL_NOTICES + getUserId(), "");
	}

	/** 清除缓存的通知与临时文件 */
	public static void clearCache() {
		SharedPreferences.Editor editor = prefs().edit();
		for (String key : prefs().getAll().keySet()) {
			if (key.startsWith(KEY_SCHOOL_NOTICES)) {
				editor.remove(key);
			}
		}
		editor.commit();
		CacheFileUtils.clearCache(SystemApplication.getInstance());
	}
}
