/*
 * Receives the hot-recommend response, verifies its MD5 signature with HotRecommendApi.md5Key, and
 * passes the featured entity list straight to the listener without mapping it.
 */
package com.belvaza.qhzx.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.model.QhgxBaseResponseData;
import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.utils.Logger2;

import java.util.List;

class HotRecommendCallback implements RequestLauncher.Callback2 {

    final HotRecommendApi owner;
    final HotRecommendApi.HotRecommendListener listener;
    HotRecommendCallback(HotRecommendApi bannerApi, HotRecommendApi.HotRecommendListener bannerLis) {
        this.owner = bannerApi;
        listener = bannerLis;
    }

    @Override
    public void onSuccess(String s) {
        QhgxBaseResponseData responseData = JSONObject.parseObject(s, QhgxBaseResponseData.class);
        String data = responseData.getData();
        String sign = responseData.getSign();

        // The payload is logged before the signature check.
        Logger2.writeFileAsync("qhgx请求到的HotRecommend数据 ===" + data);

        // 验证签名
        String md5Sign = Md5Utils.md5HexString(data + HotRecommendApi.md5Key);
        // 数据验证成功
        if (md5Sign.equals(sign)) {
            // Reached only when the MD5 hex of data plus the key equals sign; otherwise the
            // response is silently dropped.
            QhgxHotRecommend qhgxHotRecommend = JSONObject.parseObject(data, QhgxHotRecommend.class);
            List<QhgxHotRecommend.HotRecommendBean> hotRecommendBeens = qhgxHotRecommend.getFeaturedFirstEntities();

            // A null list or a null listener means no callback; an empty list is still delivered.
            if (listener != null && hotRecommendBeens != null) {
                listener.onHotRecommendLoaded(hotRecommendBeens);
            }
        }



    }

    /**
     * Errors are ignored; the listener hears nothing on failure.
     */
    @Override
    public void onError(int i) {

    }

}
