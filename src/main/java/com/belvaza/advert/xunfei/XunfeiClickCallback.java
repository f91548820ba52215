/*
 * Handles the response to a click-report request. On success it marks the ad as loaded and writes
 * a click log whose third argument follows the position: 1 gives "1", 2 gives "2", 3 gives "3",
 * and any other position writes no log. It then opens the deep link or landing page through the
 * advert. On error it only logs the message, so the ad is neither marked nor opened.
 */
package com.belvaza.advert.xunfei;

import com.belvaza.advert.AdResponse;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

 class XunfeiClickCallback extends StringCallback {
    final XunfeiAdvert advert;
    final XunfeiAd xunfeiAd;
    final int position;
    final AdResponse adData;

    XunfeiClickCallback(XunfeiAdvert advert, XunfeiAd xunfeiAd, int position, AdResponse adData) {
        this.advert = advert;
        this.xunfeiAd = xunfeiAd;
        this.position = position;
        this.adData = adData;
    }

    @Override
    public void onResponse(String response, int id) {
        Logger2.verbose("讯飞广告点击成功" + "   response ==" + response);
        //点击标记
        xunfeiAd.setLoaded(true);
        if (position == 1) {
            //开屏广告点击
            ClickLogReporter mClickLogReporter = new ClickLogReporter();
            mClickLogReporter.logXubfeiAdClick("1", adData.getAdId(), "1", adData.getTitle());
        } else if (position == 2) {
            //Banner广告点击
            ClickLogReporter mClickLogReporter = new ClickLogReporter();
            mClickLogReporter.logXubfeiAdClick("1", adData.getAdId(), "2", adData.getTitle());
        } else if (position == 3) {
            //圈子广告点击
            ClickLogReporter mClickLogReporter = new ClickLogReporter();
            mClickLogReporter.logXubfeiAdClick("1", adData.getAdId(), "3", adData.getTitle());
        }
        advert.openUrl(xunfeiAd.getInfo().getDeep_link(), xunfeiAd.getLoadingPageUrl());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.verbose("" + e.getMessage());
    }
}
