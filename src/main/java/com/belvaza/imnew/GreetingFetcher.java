/*
 * Background job that fetches the customer-service greeting for the configured tenant over HTTP
 * and stores it in ApplicationPreference. It uses HuanXinLoginHelper.preferences, which
 * fetchGreetings assigns before starting the thread that runs this job.
 */
package com.belvaza.imnew;

import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuConfig;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 欢迎语获取处理类
 *
 */
final class GreetingFetcher implements Runnable {

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet get = new HttpGet("http://kefu.easemob.com/v1/Tenants/" + KefuConfig.tenantId
                + "/robots/visitor/greetings/app");
        try {
            HttpResponse response = httpclient.execute(get);
            int stat = response.getStatusLine().getStatusCode();
            // A non-200 reply leaves the stored greeting unchanged.
            if (stat == 200) {
                HttpEntity entity = response.getEntity();
                String data = EntityUtils.toString(entity);
                // Parsing first means a body that is not a JSON object throws and reaches the
                // catch, which stores an empty greeting instead.
                JSONObject jsn = new JSONObject(data);
                HuanXinLoginHelper.preferences.setHuanxinWelcome(jsn.toString());
                Logger2.debug("环信客服欢迎语" + jsn.toString());
            }
        } catch (Exception e) {
            HuanXinLoginHelper.preferences.setHuanxinWelcome("");
        }
    }

}
