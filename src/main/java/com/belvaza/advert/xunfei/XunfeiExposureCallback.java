/*
 * Handles the response to an impression request. On success it marks the ad exposed and writes an
 * exposure log tagged "start", "banner" or "circle" for positions 1, 2 and 3, and any other
 * position writes no log. On failure it clears both exposure flags so `reportEvent` can send the
 * impression again.
 */
package com.belvaza.advert.xunfei;

import com.belvaza.advert.AdResponse;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

 class XunfeiExposureCallback extends StringCallback {
    final XunfeiAdvert advert;
    final AdResponse adData;
    final XunfeiAd xunfeiAd;
    final int position;

    XunfeiExposureCallback(XunfeiAdvert advert, AdResponse adData, XunfeiAd xunfeiAd, int position) {
        this.advert = advert;
        this.adData = adData;
        this.xunfeiAd = xunfeiAd;
        this.position = position;
    }

    @Override
    public void onResponse(String response, int id) {
        Logger2.verbose("讯飞广告曝光成功", response);
        xunfeiAd.setExposuredStuta(true);
        if(position == 1){
            //开屏广告曝光上报
            new ClickLogReporter().logAdExposure("", System.currentTimeMillis(), xunfeiAd.getContent(), xunfeiAd.getAdId(),"start");
        }else if(position==2){
            //banner广告曝光上报
            new ClickLogReporter().logAdExposure("", System.currentTimeMillis(), xunfeiAd.getContent(), xunfeiAd.getAdId(),"banner");
        }else if(position==3){
            //圈子广告曝光上报
            new ClickLogReporter().logAdExposure("", System.currentTimeMillis(), xunfeiAd.getContent(), xunfeiAd.getAdId(),"circle");
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.verbose("", e.getMessage());
        // Both flags must be cleared, because `reportEvent` sends only when the advert's
        // `exposureSent` and the ad's exposure flag are both false.
        advert.exposureSent = false;
        adData.setExposuredStuta(false);
    }
}
