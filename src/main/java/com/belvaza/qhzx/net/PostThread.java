/*
 * Performs one signed JSON POST on its own thread and reports the outcome through a
 * RequestLauncher.Callback2. The body is {data, sign}, where sign is the uppercase MD5 hex of data
 * followed by signKey. Status 200 passes the body to onSuccess, any other status goes to onError,
 * and an exception yields onError(-8888). Callbacks run on this worker thread, not on the
 * caller's.
 */
package com.belvaza.qhzx.net;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.qhzx.crypto.Md5Utils;
import com.belvaza.utils.Logger2;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class PostThread extends Thread {
    final String url;
    final String data;
    final String signKey;
    final RequestLauncher.Callback2 callback;

    PostThread(String url, String data, String signKey, RequestLauncher.Callback2 callback) {
        this.url = url;
        this.data = data;
        this.signKey = signKey;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            httppost.addHeader("Content-Type", "application/json;charset=utf-8");
            httppost.setHeader("Accept", "application/json");

            // Order matters here: signKey is appended after data, so data "x" and key "k" are
            // hashed as "xk", and the key itself is not put into the body.
            String sign = Md5Utils.md5HexString(data + signKey);
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("data", data);
            jsonParam.put("sign", sign);
            String jsonString = jsonParam.toJSONString();
            Logger2.debug("qhgx入参数据=" + jsonParam);
            StringEntity entity = new StringEntity(jsonString, "UTF-8");
            httppost.setEntity(entity);

            HttpResponse response = httpclient.execute(httppost);
            int code = response.getStatusLine().getStatusCode();
            Logger2.debug("qhgx请求到的code数据 ===" + code);

            // Only exactly 200 counts as success; 201 or 204 go to onError with that code.
            if (code == 200) {
                HttpEntity entity1 = response.getEntity();
                String feedBackData = EntityUtils.toString(entity1);
                Logger2.debug("qhgx请求到的数据=" + feedBackData);
                if (callback != null) {
                    callback.onSuccess(feedBackData);
                }
            } else {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        } catch (Exception e) {
            // This catch also covers exceptions thrown from onSuccess, so such a callback may then
            // receive onError(-8888) as well.
            if (callback != null) {
                callback.onError(-8888);
            }
        }
    }
}
