/*
 * Stores SDK values such as account, token, token expiry and user key as strings in one private
 * SharedPreferences file. Each named getter or saver wraps getString or putString with a fixed
 * key; getEncryptKey adds a fallback to a string resource.
 */
package net.drarara.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.drarara.pay.common.NCPPayConstants;

/**
 * 支付SDK的本地存储（账户、token、订单号等）
 */
public class PrefsUtil {

	static final String PREFS_NAME = "xq_drarara_pay_prefs";

	static final String KEY_ACCOUNT = "xq_drarara_pay_account";
	static final String KEY_TOKEN = "xq_drarara_pay_token";
	static final String KEY_TOKEN_SIGN = "xq_drarara_pay_token_sign";
	static final String KEY_TOKEN_EXPIRE = "xq_drarara_pay_token_expire";
	static final String KEY_USER_KEY = "xq_drarara_pay_user_key";
	static final String KEY_USER_INFO = "xq_drarara_pay_user_info";
	static final String KEY_EXTRA_INFO = "xq_drarara_pay_extra_info";

	private static SharedPreferences prefs(Context context) {
		// Going through the application context means every caller, whatever Context it passes,
		// reaches the same file.
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		// A missing key reads as "" rather than null.
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its boolean success result is
		// ignored.
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Same as putString.
	 */
	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static String getAccountInfo(Context context) {
		return getString(context, KEY_ACCOUNT);
	}

	public static String getAccountJson(Context context) {
		// Same as getAccountInfo.
		return getAccountInfo(context);
	}

	public static void saveAccountInfo(Context context, String accountJson) {
		putString(context, KEY_ACCOUNT, accountJson);
	}

	public static String getToken(Context context) {
		return getString(context, KEY_TOKEN);
	}

	public static void saveToken(Context context, String token) {
		putString(context, KEY_TOKEN, token);
	}

	public static void saveTokenSign(Context context, String tokenSign) {
		putString(context, KEY_TOKEN_SIGN, tokenSign);
	}

	public static String getTokenExpire(Context context) {
		return getString(context, KEY_TOKEN_EXPIRE);
	}

	public static void saveTokenExpire(Context context, String expire) {
		putString(context, KEY_TOKEN_EXPIRE, expire);
	}

	public static String getUserKey(Context context) {
		return getString(context, KEY_USER_KEY);
	}

	public static void saveUserKey(Context context, String userKey) {
		putString(context, KEY_USER_KEY, userKey);
	}

	public static void saveUserInfo(Context context, String userInfo) {
		putString(context, KEY_USER_INFO, userInfo);
	}

	public static void saveExtraInfo(Context context, String extraInfo) {
		putString(context, KEY_EXTRA_INFO, extraInfo);
	}

	/**
	 * 密码加密公钥：先取保存的公钥，没有时用资源中配置的公钥
	 */
	public static String getEncryptKey(Context context) {
		// The same name, cert_public_key, serves both as the preference key and as the string
		// resource name.
		String key = getString(context, NCPPayConstants.cert_public_key);
		if (TextUtils.isEmpty(key)) {
			// If no string resource has that name, getStringId returns 0 and getString(0) throws
			// Resources.NotFoundException.
			key = context.getResources().getString(ResourceUtil.getStringId(context, NCPPayConstants.cert_public_key));
		}
		return key;
	}
}
