package cn.drarara.hce.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;

/**
 * Local store of the virtual card: the signed-in user, the card's fingerprint info, the dynamic
 * key and the activation data, each kept as JSON in private preferences under the customer code
 * and the asn (or outid).
 */
public class CapecKeyStore {
    private static final String PREFS = "cn.drarara.hce.keystore";
    private static final String KEY_USER_INFO = "userInfo";
    /** A dynamic key older than this is used once more but marked expired, so a new one is fetched. */
    static final long KEY_LIFETIME_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    public CapecKeyStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String kind, String code, String id) {
        return kind + "_" + code + "_" + id;
    }

    private <T> T read(String key, Class<T> clz) {
        String json = prefs.getString(key, null);
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSONObject.parseObject(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, JSONObject.toJSONString(value)).commit();
    }

    // user info

    public UserInfoVo loadUserInfo() {
        return read(KEY_USER_INFO, UserInfoVo.class);
    }

    public UserInfoVo getUserInfo() {
        return loadUserInfo();
    }

    public void saveUserInfo(String userInfoJson) {
        prefs.edit().putString(KEY_USER_INFO, userInfoJson).commit();
    }

    public void clearUserInfo() {
        prefs.edit().remove(KEY_USER_INFO).commit();
    }

    // fingerprint info

    public ResGetFingerInfoBean loadFingerInfo(String customerCode, String asn) {
        return read(key("finger", customerCode, asn), ResGetFingerInfoBean.class);
    }

    public ResGetFingerInfoBean getFingerInfoBean(String customerCode, String asn) {
        return loadFingerInfo(customerCode, asn);
    }

    public ResGetFingerInfoBean getFingerInfo(String customerCode, String asn) {
        return loadFingerInfo(customerCode, asn);
    }

    /** Stamps the bean with the current time when it has none. */
    public void saveFingerInfo(String customerCode, String asn, ResGetFingerInfoBean bean) {
        if (StringUtils.isBlank(bean.getCacheTime())) {
            bean.setCTime(System.currentTimeMillis());
        }
        write(key("finger", customerCode, asn), bean);
    }

    // dynamic key

    /** The cached key, marked expired when it is older than a day. */
    public ResHceGetDraraRaKey loadCapecKey(String customerCode, String asn) {
        ResHceGetDraraRaKey key = read(key("key", customerCode, asn), ResHceGetDraraRaKey.class);
        if (key != null && System.currentTimeMillis() - key.getCacheTime() > KEY_LIFETIME_MILLIS) {
            key.setKeyExpired(true);
        }
        return key;
    }

    public ResHceGetDraraRaKey getCapecKey(String customerCode, String asn) {
        return loadCapecKey(customerCode, asn);
    }

    public ResHceGetDraraRaKey getDraraRaKey(String customerCode, String asn) {
        return loadCapecKey(customerCode, asn);
    }

    /** Saves a newly fetched key, stamped with the current time. */
    public void saveCapecKey(String customerCode, String asn, ResHceGetDraraRaKey key) {
        updateCapecKey(customerCode, asn, key, true);
    }

    /** Saves the key; with refreshTime its cache time becomes now, else it keeps its own. */
    public void updateCapecKey(String customerCode, String asn, ResHceGetDraraRaKey key, boolean refreshTime) {
        if (refreshTime) {
            key.setCacheTime(System.currentTimeMillis());
        }
        key.setKeyExpired(false);
        write(key("key", customerCode, asn), key);
    }

    public void removeDraraRaKey(String customerCode, String asn) {
        prefs.edit().remove(key("key", customerCode, asn)).commit();
    }

    // activation

    public ResSupwisdomActivate loadSupwisdomActivate(String customerCode, String outid) {
        return read(key("activate", customerCode, outid), ResSupwisdomActivate.class);
    }

    public ResSupwisdomActivate getSupwisdomActivate(String customerCode, String outid) {
        return loadSupwisdomActivate(customerCode, outid);
    }

    public void saveSupwisdomActivate(String customerCode, String outid, ResSupwisdomActivate activate) {
        write(key("activate", customerCode, outid), activate);
    }
}
