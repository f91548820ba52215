/*
 * Verifies a splash response by hashing data plus SplashApi.md5Key with MD5 and comparing the hex
 * to sign. It then passes only the first start-diagram entry to the listener.
 */
package com.belvaza.qhzx.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.model.QhgxBaseResponseData;
import com.belvaza.qhzx.model.QhgxSplshData;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.utils.Logger2;

class SplashCallback implements RequestLauncher.Callback2 {

    final SplashApi owner;
    final SplashApi.SplashListener listener;

    SplashCallback(SplashApi bannerApi, SplashApi.SplashListener bannerLis) {
        this.owner = bannerApi;
        listener = bannerLis;
    }

    @Override
    public void onSuccess(String s) {
        QhgxBaseResponseData responseData = JSONObject.parseObject(s, QhgxBaseResponseData.class);
        String data = responseData.getData();
        String sign = responseData.getSign();

        // The payload is logged before verification.
        Logger2.writeFileAsync("qhgx请求到的splsh数据 ===" + data);

        // 验证签名
        String md5Sign = Md5Utils.md5HexString(data + SplashApi.md5Key);
        // 数据验证成功
        if (md5Sign.equals(sign)) {
            // Parsed only after the signatures match; a mismatch drops the response silently.
            QhgxSplshData qhgxSplshData = JSONObject.parseObject(data, QhgxSplshData.class);

            // The listener needs a non-null, non-empty entry list; with three entries, only the
            // first is passed on.
            if (listener != null && qhgxSplshData.getStartDiagramEntities() != null
                    && !qhgxSplshData.getStartDiagramEntities().isEmpty()) {
                listener.onSplashLoaded(qhgxSplshData.getStartDiagramEntities().get(0));
            }
        }



    }

    /**
     * Errors are ignored, so the splash listener is never called on failure.
     */
    @Override
    public void onError(int i) {

    }

}
