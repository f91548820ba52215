/*
 * Requests banner data from the banner endpoint and rebuilds banners from the locally stored copy.
 * A lazily created shared instance holds the URL. The static md5Key, refreshed on each getInstance
 * call, is read by BannerCallback to check response signatures. Callers get an instance, then
 * either read the cache synchronously or call requestBanners, whose result arrives through
 * BannerListener.
 */
package com.belvaza.qhzx.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.qhzx.model.QhgxBannerData;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.rest.entities.index.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerApi {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BannerApi instance = null;

    private String baseUrl = ApiUrls.BANNER_URL;
    static String md5Key;

    public static BannerApi getInstance(Context context) {
        if (instance == null) {
            instance = new BannerApi();
        }
        // Reloaded from resources on every call, so the key is in place before any request this
        // instance sends.
        md5Key = context.getResources().getString(R.string.md5_key);
        return instance;
    }

    public interface BannerListener {
        void onBannersLoaded(List<BannerInfo> bannerInfoList);
    }

    /**
     * Returns null when the cache is empty, cannot be parsed into banner data, or has no entity
     * list. An empty entity list gives an empty list.
     */
    public List<BannerInfo> getBannersFromCache() {
        String bannerCache = ApplicationPreference.getInstance().getBannerCache();
        List<BannerInfo> bannerInfos = null;
        if (!TextUtils.isEmpty(bannerCache)) {
            QhgxBannerData qhgxBannerData = JSONObject.parseObject(bannerCache, QhgxBannerData.class);
            if (qhgxBannerData == null || qhgxBannerData.getBannerEntities() == null) return null;
            bannerInfos = new ArrayList<>();

            List<QhgxBannerData.BannerEntitiesBean> bannerEntities = qhgxBannerData.getBannerEntities();
            for (int i = 0; i < bannerEntities.size(); i++) {
                BannerInfo bannerInfo = new BannerInfo();
                QhgxBannerData.BannerEntitiesBean bannerEntitiesBean = bannerEntities.get(i);
                bannerInfo.setId(bannerEntitiesBean.getBannerId());
                bannerInfo.setDesc(bannerEntitiesBean.getName());
                // Numeric fields are stored as strings, so a start time of 1500 becomes "1500".
                bannerInfo.setStartStamp(String.valueOf(bannerEntitiesBean.getStartViewTime()));
                bannerInfo.setEndStamp(String.valueOf(bannerEntitiesBean.getEndViewTime()));
                bannerInfo.setPicture(bannerEntitiesBean.getUrl());
                bannerInfo.setIndex(String.valueOf(bannerEntitiesBean.getOrderNum()));
                bannerInfo.setUrl(bannerEntitiesBean.getJumpAddr());
                bannerInfos.add(bannerInfo);
            }

        }
        return bannerInfos;
    }

    public void requestBanners(long belvaza_userId, BannerListener bannerListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", belvaza_userId);
        // Current time in milliseconds makes each request body differ.
        jsonObject.put("randomLong", System.currentTimeMillis());
        jsonObject.put("systemType", "android");

        String httpUrl = baseUrl;
        String jvalue = jsonObject.toJSONString();
        // The body is sent with md5Key, and the reply is verified and mapped by BannerCallback.
        RequestLauncher.start4(httpUrl, jvalue, md5Key, new BannerCallback(this, bannerListener));

    }
}
