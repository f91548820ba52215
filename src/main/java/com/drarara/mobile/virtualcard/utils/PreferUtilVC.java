/*
 * Caches a default pay way per mobile number, and user info per customer code and out id, as JSON
 * strings in one private preferences file. Saving null removes the entry. A read returns null when
 * the entry is missing, empty or fails to parse. Writes use apply, so they reach disk in the
 * background.
 */
package com.drarara.mobile.virtualcard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import cn.drarara.hce.vo.UserInfoVo;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;

/**
 * 虚拟卡的本地设置：按手机号缓存默认支付方式，按客户号+学工号缓存用户信息
 */
public class PreferUtilVC {

	private static final String PREF_NAME = "virtualcard_prefs";
	private static final String KEY_PAYWAY_PREFIX = "hce_cap_unionpay_payway_";
	private static final String KEY_USERINFO_PREFIX = "hce_cap_userinfo_";

	private final SharedPreferences prefs;

	public PreferUtilVC(Context context) {
		this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void saveHceCapUnionPayWayCache(String mobile, UnionPayWayBean payWay) {
		SharedPreferences.Editor editor = prefs.edit();
		if (payWay == null) {
			// The key is the prefix plus the mobile, e.g. mobile 123 gives
			// hce_cap_unionpay_payway_123.
			editor.remove(KEY_PAYWAY_PREFIX + mobile);
		} else {
			editor.putString(KEY_PAYWAY_PREFIX + mobile, JSON.toJSONString(payWay));
		}
		editor.apply();
	}

	/** 没有缓存时为 null */
	public UnionPayWayBean getCapUnionPayWayCache4Hce(String mobile) {
		String json = prefs.getString(KEY_PAYWAY_PREFIX + mobile, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, UnionPayWayBean.class);
		} catch (Exception e) {
			// Corrupt JSON is reported as no cache rather than thrown.
			return null;
		}
	}

	public void saveHceCapUserInfoCache(String customerCode, String outId, UserInfoVo userInfo) {
		// E.g. code 10 and id 7 give hce_cap_userinfo_10_7; the read method builds the same key.
		String key = KEY_USERINFO_PREFIX + customerCode + "_" + outId;
		if (userInfo == null) {
			prefs.edit().remove(key).apply();
		} else {
			prefs.edit().putString(key, JSON.toJSONString(userInfo)).apply();
		}
	}

	/** 没有缓存时为 null */
	public UserInfoVo getCapUserInfoCache4Hce(String customerCode, String outId) {
		String json = prefs.getString(KEY_USERINFO_PREFIX + customerCode + "_" + outId, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, UserInfoVo.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Raw access to the same file, so these keys share one namespace with the cache keys.
	 */
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
