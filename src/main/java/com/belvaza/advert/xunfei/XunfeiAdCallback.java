/*
 * Handles the HTTP reply of one Xunfei ad request. The JSON body is parsed with Gson, and when the
 * first batch entry has type redirect it is wrapped as a XunfeiAd on the loader's advert. The
 * loader's listener then learns the outcome through onAdLoaded or onAdFailed. The loader supplies
 * the start time, unit id, advert holder and listener, and the adId passed here becomes the ad's
 * slot id. Successful replies are also logged to AdLogDatabase.
 */
package com.belvaza.advert.xunfei;

import com.google.gson.Gson;
import com.belvaza.splashscreen.Log.AdLogDatabase;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;

class XunfeiAdCallback extends StringCallback {
    final XunfeiRequestCallback loader;
    final String adId;
    XunfeiAdCallback(XunfeiRequestCallback loader, String adId) {
        this.loader = loader;
        this.adId = adId;
    }

    @Override
    public void onResponse(String response, int id) {
        Logger2.verbose("讯飞广告请求成功    response ==" + response);
        XunfeiResult result = new Gson().fromJson(response, XunfeiResult.class);
        // Code 0 with a non-null result is the only success path; any other reply reports the
        // server message as a failure.
        if (result.getCode() == 0 && result.getResult() != null) {
            //请求成功  type是redirect，则展示广告
            Logger2.verbose("讯飞广告请求成功    Adtype ==" + result.getResult().getAdtype());
            Logger2.verbose("讯飞广告请求时间    time ==" + String.valueOf(System.currentTimeMillis()-loader.startTime));

            if ("redirect".equals(result.getResult().getBatch_ma().get(0).getAdtype())) {

                try {
                    // Only URLs containing the IT_CLK_PNT_DOWN_X marker are percent-decoded, and
                    // the decoded string replaces element 0 in place so the XunfeiAd built below
                    // returns it.
                    if (result.getResult().getBatch_ma().get(0).getClick_url().get(0).contains("IT_CLK_PNT_DOWN_X")) {
                        String click_url = URLDecoder.decode(result.getResult().getBatch_ma().get(0).getClick_url().get(0), "UTF-8");
                        result.getResult().getBatch_ma().get(0).getClick_url().set(0, click_url);
                    }
                    if (result.getResult().getBatch_ma().get(0).getImpr_url().get(0).contains("IT_CLK_PNT_DOWN_X")) {
                        String impr_url = URLDecoder.decode(result.getResult().getBatch_ma().get(0).getImpr_url().get(0), "UTF-8");
                        result.getResult().getBatch_ma().get(0).getImpr_url().set(0, impr_url);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The unit id becomes the ad id and this callback's own adId becomes the slot id.
                loader.advert.xunfeiAd = new XunfeiAd(result.getResult().getBatch_ma().get(0), loader.adUnitId);
                loader.advert.xunfeiAd.setSlotId(adId);
                if (loader.listener != null)
                    loader.listener.onAdLoaded(loader.advert.xunfeiAd);


            } else {
                if (loader.listener != null)
                    loader.listener.onAdFailed(id, result.getMsg());
            }

            // This log step runs for redirect and non-redirect entries alike, tagging the row by
            // whichever mode constant equals modeNone; if none matches, nothing is written.
            String title = result.getResult().getBatch_ma().get(0).getTitle();
            if (XunfeiAdvert.modeNone == XunfeiAdvert.modeEmerge){
                new AdLogDatabase().insertAd("1", System.currentTimeMillis(), "1", loader.adUnitId, "成功", title);
            }else if (XunfeiAdvert.modeNone == XunfeiAdvert.modeStart){
                new AdLogDatabase().insertAd("2", System.currentTimeMillis(), "1", loader.adUnitId, "成功", title);
            }else if (XunfeiAdvert.modeNone == XunfeiAdvert.modeBanner){
                new AdLogDatabase().insertAd("3", System.currentTimeMillis(), "1", loader.adUnitId, "成功", title);
            }
        } else {
            if (loader.listener != null)
                loader.listener.onAdFailed(id, result.getMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.verbose("讯飞广告请求失败   Exception ==" + e.getMessage());
        if (loader.listener != null)
            loader.listener.onAdFailed(id, e.getMessage());
    }
}
