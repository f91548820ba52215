/*
 * Requests hot-recommend data and passes the result, once verified by HotRecommendCallback, to a
 * HotRecommendListener. A lazily created shared instance holds the endpoint URL. The static
 * md5Key, refreshed on each getInstance call, is what the callback uses to verify signatures.
 */
package com.belvaza.qhzx.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.rest.entities.index.BannerInfo;

import java.util.List;

public class HotRecommendApi {
    private static HotRecommendApi instance = null;

    private String baseUrl = ApiUrls.HOT_RECOMMEND_URL;
    /**
     * Shared with HotRecommendCallback, which appends it to the payload before hashing.
     */
    static String md5Key;

    public static HotRecommendApi getInstance(Context context) {
        if (instance == null) {
            instance = new HotRecommendApi();
        }
        // Reloaded on every call, so a request sent from this instance always has a key.
        md5Key = context.getResources().getString(R.string.md5_key);
        return instance;
    }

    public interface HotRecommendListener {
        void onHotRecommendLoaded(List<QhgxHotRecommend.HotRecommendBean> bannerInfoList);
    }


    public List<BannerInfo> getHotRecommendFromCache() {
        String hotRecommendCache = ApplicationPreference.getInstance().getBannerCache();
        List<BannerInfo> hotRecommendBeen = null;
        if (!TextUtils.isEmpty(hotRecommendCache)) {
        }
        return hotRecommendBeen;
    }

    /**
     * The body holds the user id, the current time in milliseconds, and the platform name
     * "android".
     */
    public void requestHotRecommend(long belvaza_userId, HotRecommendListener hotRecommendListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", belvaza_userId);
        jsonObject.put("randomLong", System.currentTimeMillis());
        jsonObject.put("systemType", "android");

        String httpUrl = baseUrl;
        String jvalue = jsonObject.toJSONString();
        RequestLauncher.start4(httpUrl, jvalue, md5Key, new HotRecommendCallback(this, hotRecommendListener));
    }
}
