/*
 * Requests splash-screen data. The reply goes to SplashCallback, which verifies it with the static
 * md5Key set here and passes the first splash entry to a SplashListener.
 */
package com.belvaza.qhzx.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.qhzx.model.QhgxSplshData;
import com.belvaza.qhzx.net.RequestLauncher;

public class SplashApi {
    private static SplashApi instance = null;

    private String baseUrl = ApiUrls.SPLASH_URL;
    /**
     * Read by SplashCallback when it builds the expected signature.
     */
    static String md5Key;

    public static SplashApi getInstance(Context context) {
        if (instance == null) {
            instance = new SplashApi();
        }
        // Reloaded from resources on each call, so the key exists before any request.
        md5Key = context.getResources().getString(R.string.md5_key);
        return instance;
    }

    public interface SplashListener {
        void onSplashLoaded(QhgxSplshData.QhgxSplshBean splashData);
    }

    /**
     * Sends user id, millisecond timestamp and "android"; the result arrives later through
     * SplashCallback.
     */
    public void requestSplash(long belvaza_userId, SplashListener splashListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", belvaza_userId);
        jsonObject.put("randomLong", System.currentTimeMillis());
        jsonObject.put("systemType", "android");

        String httpUrl = baseUrl;
        String jvalue = jsonObject.toJSONString();
        RequestLauncher.start4(httpUrl, jvalue, md5Key, new SplashCallback(this, splashListener));
    }
}
