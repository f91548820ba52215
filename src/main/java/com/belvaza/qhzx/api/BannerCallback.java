/*
 * Receives a banner response, checks its MD5 signature against BannerApi.md5Key, and maps each
 * verified entity to a BannerInfo. The mapping is field for field the same as
 * BannerApi.getBannersFromCache. The listener is called only when verification passes and an
 * entity list exists.
 */
package com.belvaza.qhzx.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.model.QhgxBannerData;
import com.belvaza.qhzx.model.QhgxBaseResponseData;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

class BannerCallback implements RequestLauncher.Callback2 {

    final BannerApi owner;
    final BannerApi.BannerListener listener;
    BannerCallback(BannerApi bannerApi, BannerApi.BannerListener bannerLis) {
        this.owner = bannerApi;
        listener = bannerLis;
    }

    @Override
    public void onSuccess(String s) {
        // The envelope carries the payload as a string in data, alongside the sign to verify it.
        QhgxBaseResponseData responseData = JSONObject.parseObject(s, QhgxBaseResponseData.class);
        String data = responseData.getData();
        String sign = responseData.getSign();

        // The raw payload is logged before it is verified.
        Logger2.writeFileAsync("qhgx请求到的banner数据 ===" + data);

        // 验证签名
        String md5Sign = Md5Utils.md5HexString(data + BannerApi.md5Key);
        // 数据验证成功
        if (md5Sign.equals(sign)) {
            // Reached only when the MD5 hex of data followed by the key equals sign. On a mismatch
            // the response is dropped and the listener is never told.
            QhgxBannerData qhgxBannerData = JSONObject.parseObject(data, QhgxBannerData.class);
            List<BannerInfo> bannerInfos = null;
            // A missing entity list leaves bannerInfos null, which the check below turns into no
            // callback.
            if (qhgxBannerData != null && qhgxBannerData.getBannerEntities() != null) {
                bannerInfos = new ArrayList<>();

                List<QhgxBannerData.BannerEntitiesBean> bannerEntities = qhgxBannerData.getBannerEntities();
                for (int i = 0; i < bannerEntities.size(); i++) {
                    BannerInfo bannerInfo = new BannerInfo();
                    QhgxBannerData.BannerEntitiesBean bannerEntitiesBean = bannerEntities.get(i);
                    bannerInfo.setId(bannerEntitiesBean.getBannerId());
                    bannerInfo.setDesc(bannerEntitiesBean.getName());
                    bannerInfo.setStartStamp(String.valueOf(bannerEntitiesBean.getStartViewTime()));
                    bannerInfo.setEndStamp(String.valueOf(bannerEntitiesBean.getEndViewTime()));
                    bannerInfo.setPicture(bannerEntitiesBean.getUrl());
                    bannerInfo.setIndex(String.valueOf(bannerEntitiesBean.getOrderNum()));
                    bannerInfo.setUrl(bannerEntitiesBean.getJumpAddr());
                    bannerInfos.add(bannerInfo);
                }

            }

            // An empty list is still delivered; only a null list or a null listener is skipped.
            if (listener != null && bannerInfos != null) {
                listener.onBannersLoaded(bannerInfos);
            }
        }



    }

    /**
     * Errors are ignored, so a failed request produces no callback.
     */
    @Override
    public void onError(int i) {

    }

}
