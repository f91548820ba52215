/*
 * Receives the result of `DeviceUtils.fetchPublicIp` and builds a `XunefeiReqData` from the
 * advert's `Activity`. It adds the unit id, the static `appId`, the IP, the WebView user agent and
 * the ad size, then posts the JSON to `XunfeiAdvert.thirdInfoUrl`. The response is handled by
 * `XunfeiAdCallback`, which receives this object and the raw user agent.
 */
package com.belvaza.advert.xunfei;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.advert.AdListener;
import com.belvaza.advert.ParameterData;
import com.belvaza.common.lib.statusbar.DeviceUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

 class XunfeiRequestCallback implements DeviceUtils.IpCallback {
    final XunfeiAdvert advert;
    final String adUnitId;
    final ParameterData adParams;
    final AdListener listener;
    final long startTime;

    XunfeiRequestCallback(XunfeiAdvert advert, String adUnitId, ParameterData adParams, AdListener listener, long startTime) {
        this.advert = advert;
        this.adUnitId = adUnitId;
        this.adParams = adParams;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onResult(String ip) {
        // A `WebView` is created here only to read its default user-agent string.
        WebView webView = new WebView(advert.activity);
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        String ipAddress = ip;
        // Only an empty string triggers the local-address fallback; a null `ip` is passed into the
        // request as is.
        if("".equals(ip)){
            ipAddress = AppUtils.getIpAddress2(SystemApplication.getAppContext());
        }
        XunefeiReqData reqData = new XunefeiReqData(advert.activity);
        reqData.setAdunitid(adUnitId);
        reqData.setAppid(XunfeiAdvert.appId);
        reqData.setIp(ipAddress);
        // A null user agent becomes "" in the JSON, but the raw value, which may be null, is what
        // `XunfeiAdCallback` receives.
        reqData.setUa(userAgentString == null ? "" : userAgentString);
        reqData.setAdw(String.valueOf(adParams.getAdViewwidth()));
        reqData.setAdh(String.valueOf(adParams.getAdViewHeight()));
        String jsonReqData = reqData.toString();
        Logger2.verbose("讯飞广入参      jsonReqData ==" + jsonReqData);
        OkHttpUtils.postString()
                .url(XunfeiAdvert.thirdInfoUrl)
                .addHeader("X-protocol-ver", "2.0")
                .addHeader("Accept-Encoding", "gzip")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonReqData)
                .build()
                .execute(new XunfeiAdCallback(this,userAgentString));
    }
}
