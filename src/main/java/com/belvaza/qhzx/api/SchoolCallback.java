/*
 * Verifies a school response by comparing the MD5 hex of data plus SchoolApi.md5Key with sign. It
 * then extracts the school record from the parsed payload and passes it to the listener.
 */
package com.belvaza.qhzx.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.model.QhgxBaseResponseData;
import com.belvaza.qhzx.model.SchoolInfoAndFindUrl;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.utils.Logger2;

class SchoolCallback implements RequestLauncher.Callback2 {

    final SchoolApi owner;
    final SchoolApi.SchoolListener listener;

    SchoolCallback(SchoolApi schoolApi, SchoolApi.SchoolListener schoolLis) {
        this.owner = schoolApi;
        listener = schoolLis;
    }

    @Override
    public void onSuccess(String s) {
        QhgxBaseResponseData responseData = JSONObject.parseObject(s, QhgxBaseResponseData.class);
        String data = responseData.getData();
        String sign = responseData.getSign();

        // The payload is logged before verification.
        Logger2.writeFileAsync("qhgx请求到的学校数据数据 ===" + data);

        // 验证签名
        String md5Sign = Md5Utils.md5HexString(data + SchoolApi.md5Key);
        // 数据验证成功
        if (md5Sign.equals(sign)) {
            // Parsed only after the signature matched; a mismatch ends the method with no
            // callback.
            SchoolInfoAndFindUrl infoAndFindUrl = JSONObject.parseObject(data, SchoolInfoAndFindUrl.class);

            // The listener is skipped when parsing yields null, when there is no listener, or when
            // the school record is absent.
            if (infoAndFindUrl != null && listener != null && infoAndFindUrl.getShchoolInfo() != null) {
                listener.onSchoolLoaded(infoAndFindUrl.getShchoolInfo());
            }
        }

    }

    /**
     * Errors are ignored, so the listener is not called on failure.
     */
    @Override
    public void onError(int i) {

    }

}
