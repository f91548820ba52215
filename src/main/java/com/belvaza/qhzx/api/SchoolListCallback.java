/*
 * Verifies the school-list response with SchoolListApi.md5Key. It parses the "add" array into
 * SchoolResult objects and hands them, through SchoolListPoster, to the listener on the UI thread
 * of SchoolListApi.activity.
 */
package com.belvaza.qhzx.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.model.QhgxBaseResponseData;
import com.belvaza.qhzx.net.RequestLauncher;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.utils.Logger2;

import java.util.List;

class SchoolListCallback implements RequestLauncher.Callback2 {

    final SchoolListApi owner;
    final SchoolListApi.SchoolListListener listener;
    SchoolListCallback(SchoolListApi schoolApi, SchoolListApi.SchoolListListener bannerLis) {
        this.owner = schoolApi;
        listener = bannerLis;
    }

    @Override
    public void onSuccess(String s) {
        QhgxBaseResponseData responseData = JSONObject.parseObject(s, QhgxBaseResponseData.class);
        String data = responseData.getData();
        String sign = responseData.getSign();

        // The payload is logged before the signature is checked.
        Logger2.writeFileAsync("qhgx请求到的学校数据 ===" + data);

        // 验证签名
        String md5Sign = Md5Utils.md5HexString(data + SchoolListApi.md5Key);
        // 数据验证成功
        if (md5Sign.equals(sign)) {
            // Runs only when the MD5 hex of data plus the key equals sign. The schools sit under
            // the "add" key of the payload object.
            JSONObject sch = JSONObject.parseObject(data);
            List<SchoolResult> schoolResults = JSON.parseArray(sch.getString("add"), SchoolResult.class);

            // Delivery moves to the UI thread; the poster skips a null list.
            SchoolListApi.activity.runOnUiThread(new SchoolListPoster(this, schoolResults));
        }


    }

    /**
     * Errors are ignored, so the listener is never told of a failure.
     */
    @Override
    public void onError(int i) {

    }

}
