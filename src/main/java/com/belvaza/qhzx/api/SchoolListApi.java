/*
 * Requests the full school list. It keeps the last Activity passed to getInstance so that
 * SchoolListCallback can deliver results on that activity's UI thread. The static md5Key and
 * activity are overwritten on every getInstance call and shared by all callers.
 */
package com.belvaza.qhzx.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.List;

public class SchoolListApi {
    private static SchoolListApi instance = null;
    private String baseUrl = ApiUrls.SCHOOL_LIST_URL;
    static String md5Key;
    /**
     * SchoolListCallback posts results through this activity, so it must be set by getInstance
     * before a response arrives.
     */
    static Activity activity;

    public static SchoolListApi getInstance(Activity context) {
        if (instance == null) {
            instance = new SchoolListApi();
        }
        // A later call replaces the activity, so results go to whichever activity called last.
        activity = context;
        md5Key = activity.getResources().getString(R.string.md5_key);
        return instance;
    }

    public interface SchoolListListener {
        void onSchoolListLoaded(List<SchoolResult> bannerInfoList);
    }


    public void requestSchoolList(SchoolListListener schoolLis) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("randomLong", System.currentTimeMillis());
        // Always sent as 0 here, alongside a millisecond timestamp; no user id is included.
        jsonObject.put("lastUpdateTime", 0);

        String httpUrl = baseUrl;
        String jvalue = jsonObject.toJSONString();
        RequestLauncher.start4(httpUrl, jvalue, md5Key, new SchoolListCallback(this, schoolLis));
    }

}
