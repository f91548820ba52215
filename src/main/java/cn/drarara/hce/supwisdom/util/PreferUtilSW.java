package cn.drarara.hce.supwisdom.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;

/**
 * Private settings of the card platform's screens: plain strings and the activated user's info.
 */
public class PreferUtilSW {
    private static final String PREFS = "cn.drarara.hce.supwisdom.prefs";
    private final SharedPreferences prefs;

    public PreferUtilSW(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "" when not set. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** The user info kept under the customer code and outid, or null. */
    public UserInfoVo getSupwisdomUserInfoCache4Hce(String customerCode, String outId) {
        String json = getString("hce_sw_userinfo_" + customerCode + "_" + outId);
        return json.length() == 0 ? null : JSONObject.parseObject(json, UserInfoVo.class);
    }

    /** Keeps the user info under the customer code and outid. */
    public void saveHceSupwisdomUserInfoCache(String customerCode, String outId, UserInfoVo userInfo) {
        saveString("hce_sw_userinfo_" + customerCode + "_" + outId, userInfo == null ? "" : JSONObject.toJSONString(userInfo));
    }
}
