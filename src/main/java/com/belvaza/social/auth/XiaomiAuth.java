/*
 * Login for the Xiaomi account platform without the share library: authorize starts an AuthTask,
 * and that task's background thread calls fetchUserInfo. fetchUserInfo gets an OAuth access token,
 * fetches the profile over HTTP and builds a UserInfo2. isMiui is a separate static probe of the
 * system build properties.
 */
package com.belvaza.social.auth;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.xiaomi.account.openauth.AuthorizeApi;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.json.JSONObject;

public class XiaomiAuth implements Authenticator {
    private static final String PROP_BUILD_KEY = "";
    private static final String PROP_VERSION_KEY = "";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String PROP_UNUSED_KEY = "";
    private static final Long APP_ID = 0L;
    private Activity activity;

    public XiaomiAuth(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads build.prop from the system root directory and returns true when any of the three
     * probed keys has a value; any exception, such as an unreadable file, yields false.
     */
    public static boolean isMiui() {
        boolean flag = false;
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (properties.getProperty("", null) == null
                    && properties.getProperty("", null) == null
                    && properties.getProperty("ro.miui.internal.storage", null) == null) {
                flag = false;
            } else {
                flag = true;
            }
            return flag;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Blocks on getResult for the OAuth outcome and then makes a network call, so it must run off
     * the main thread, as it does inside AuthTask. It returns null when no token result arrives or
     * the response check fails, and lets JSON and network exceptions propagate to AuthTask.
     */
    final UserInfo2 fetchUserInfo()
            throws Exception {
        UserInfo2 userinfo = null;

        XiaomiOAuthResults result = (XiaomiOAuthResults) new XiaomiOAuthorize()
                .setAppId(APP_ID).setRedirectUrl("").setKeepCookies(
                true).startGetAccessToken(activity).getResult();
        if (result != null) {
            String s = AuthorizeApi.doHttpGet("/user/profile", APP_ID.longValue(),
                    result.getAccessToken());
            JSONObject jsonObject1 = new JSONObject(s);
            // Only a response that passes this result check is parsed; getString throws
            // JSONException if userId, miliaoNick or miliaoIcon_320 is absent.
            if ("".equals(jsonObject1.getString("result"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String uid = jsonObject2.getString("userId");
                String nickName = jsonObject2.getString("miliaoNick");
                // Gender is not read from the profile; a fixed value is stored instead.
                String gender = "";
                String iconUrl = jsonObject2.getString("miliaoIcon_320");
                Log.v("login", (new StringBuilder()).append("uid=").append(uid)
                        .toString());
                Log.v("login", (new StringBuilder()).append("nickname=")
                        .append(nickName).toString());
                Log.v("login", (new StringBuilder()).append("gender=")
                        .append(gender).toString());
                Log.v("login", (new StringBuilder()).append("iconurl=")
                        .append(iconUrl).toString());
                userinfo = new UserInfo2();
                userinfo.setUid(uid);
                userinfo.setName(nickName);
                userinfo.setGender(gender);
                userinfo.setIconUrl(iconUrl);
            }
        }

        return userinfo;
    }

    /**
     * Builds a new AuthTask for each call, since an AsyncTask instance can execute only once.
     */
    @Override
    public void authorize(AuthCallback authcallback) {
        (new AuthTask(this, authcallback)).execute(new Void[0]);
    }
}
