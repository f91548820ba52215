/*
 * Sends the HTTP request for an async remote task and hands the raw response to a subclass parser.
 * computeResult takes the URL from args[0] and a JSON body from args[1]. With no form params and
 * an empty body it issues a GET. Otherwise it issues a POST whose entity is either URL-encoded
 * form fields or the JSON text, run through the byte coder's decode when a coder is set. Failures
 * are wrapped in RemoteAccessorException; IO failures carry the body's "service" value when a body
 * exists, otherwise the URL.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.util.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * http请求基类
 */
public abstract class AbstractHttpRemoteAsyncTask<T> extends RemoteAsyncTask<T> {

    /**
     * 无参数且无请求体时使用GET，否则使用POST
     * @return 解析后的结果对象
     */
    @Override
    protected T computeResult(Map<String, String> params, String... args) throws RemoteAccessorException {
        // Indexes 0 and 1 of args are read below, so args needs at least two entries.
        checkParams(args);

        // When offline, it returns null without touching the network, so callers must accept a
        // null result.
        if (!AppUtils.isConnected()) {
            return null;
        }

        String url = args[0];
        String postJson = args[1];

        HttpClient httpClient = BeanFactoryHelper.getInstance().getBean(HttpClient.class);
        HttpPost httpPost = null;
        HttpGet httpGet = null;
        HttpResponse response = null;
        boolean doPost = false;

        try {
            // Only a null params map selects GET. For example, params null with postJson "" gives
            // a GET, but an empty non-null map still gives a POST with an empty form.
            if (params == null && (postJson == null || "".equals(postJson))) {
                httpGet = new HttpGet(url);
                response = httpClient.execute(httpGet);
            } else {
                doPost = true;
                httpPost = new HttpPost(url);

                // Form params take precedence: when params is non-null, postJson is not sent at
                // all.
                if (params != null) {
                    List nvps = HttpUtils.toNameValuePairs(params);
                    httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
                } else {
                    // With a coder set, the JSON's UTF-8 bytes go through decode, and the decoded
                    // bytes become the body text using the platform default charset.
                    if (getByteCoder() != null) {
                        byte[] data = postJson.getBytes("UTF-8");
                        String decodedJson = new String(getByteCoder().decode(data));
                        httpPost.setEntity(new StringEntity(decodedJson, "UTF-8"));
                    } else {
                        httpPost.setEntity(new StringEntity(postJson, "UTF-8"));
                    }

                }
                response = httpClient.execute(httpPost);
            }

            // doPost tells the parser which of httpGet and httpPost was used; the other one is
            // null.
            return parseResponse(response, doPost, httpGet, httpPost, getByteCoder());
        } catch(ClientProtocolException e) {
            throw new RemoteAccessorException("httpClient协议错误", e);
        } catch(IOException e) {
            //请求体存在时附带其中的service编码，否则附带请求地址
            if (!TextUtils.isEmpty(postJson)) {
                JSONObject bodyJson = JSON.parseObject(postJson);
                String service = bodyJson == null ? "" : bodyJson.getString("service");
                throw new RemoteAccessorException("httpClient连接异常IO", e, true, true, service);
            }

            throw new RemoteAccessorException("httpClient连接异常IO", e, true, false, url);
        } catch(Exception e) {
            // Any other exception, including one thrown by parseResponse, becomes a generic
            // conversion error.
            throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
        }
    }

    /**
     * @param response http请求返回
     * @param post 是否为post请求
     * @param get get请求使用
     * @param post2 post请求使用
     * @param coder 编解码
     * @return 解析后的结果对象
     */
    protected abstract T parseResponse(HttpResponse response, boolean post, HttpGet get, HttpPost post2, AbstractByteCoder coder) throws Exception;

    public AbstractHttpRemoteAsyncTask(TaskCallback callback) {
        super(callback);
    }
}
