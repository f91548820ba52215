/*
 * Receives the asynchronous reply to the banner request, saves the raw JSON to EcardPreferences,
 * and when the parsed reply carries an image path starts a ChargeSuccessBannerDownloadThread,
 * which calls back into the manager held here for the actual download.
 */
package com.belvaza.ui.activity.ecard.showbanner;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.Logger2;

class ChargeSuccessBannerCallback extends TextTaskCallback {

    final ChargeSuccessBannerManager manager;

    ChargeSuccessBannerCallback(ChargeSuccessBannerManager manager) {
        this.manager = manager;
    }

    @Override
    protected void success(Object result) {
        handleResult((DefaultPayResResult) result);
    }

    /**
     * 处理充值完成广告
     */
    protected void handleResult(DefaultPayResResult result) {
        String data = result.getData();

        Logger2.writeFileAsync("获取充值完成banner：" + data);
        // The raw string is stored before parsing, so it is saved even when it yields no banner;
        // ChargeSuccessBannerManager reads it back in its constructor.
        EcardPreferences.getInstance().setChargeSuccessBanner(data);

        ChargeSucessBannerResult bannerResult = JSONObject.parseObject(data,
                ChargeSucessBannerResult.class);

        // Only a null image path skips the download here; an empty string still passes this check.
        if (bannerResult != null && bannerResult.getImagePath() != null) {
            new ChargeSuccessBannerDownloadThread(this, bannerResult).start();
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String json) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(String cause) {
        // Failure only logs, so the banner previously stored in preferences is left as it was.
        Logger2.writeFileAsync("获取充值完成banner错误：" + cause);
    }

}
