/*
 * Requests the current user's school data. The response goes to SchoolCallback, which verifies it
 * with the static md5Key set here and passes the school record to a SchoolListener.
 */
package com.belvaza.qhzx.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.rest.entities.regist.SchoolResult;

public class SchoolApi {
    private static SchoolApi instance = null;

    private String baseUrl = ApiUrls.SCHOOL_URL;
    /**
     * Read by SchoolCallback when it checks signatures; shared by every instance user.
     */
    static String md5Key;

    public static SchoolApi getInstance(Context context) {
        if (instance == null) {
            instance = new SchoolApi();
        }
        // Refreshed from resources on each call, before any request is possible.
        md5Key = context.getResources().getString(R.string.md5_key);
        return instance;
    }

    public interface SchoolListener {
        void onSchoolLoaded(SchoolResult bannerInfoList);
    }


    /**
     * The body sends the user id, the current millisecond time, and "android"; the reply arrives
     * asynchronously through SchoolCallback.
     */
    public void requestSchool(long belvaza_userId, SchoolListener schoolListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", belvaza_userId);
        jsonObject.put("randomLong", System.currentTimeMillis());
        jsonObject.put("systemType", "android");

        String httpUrl = baseUrl;
        String jvalue = jsonObject.toJSONString();
        RequestLauncher.start4(httpUrl, jvalue, md5Key, new SchoolCallback(this, schoolListener));
    }
}
