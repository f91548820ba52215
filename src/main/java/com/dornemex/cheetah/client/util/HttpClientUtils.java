/*
 * Static helpers for HTTP GET and form POST with Apache HttpClient that return the response body
 * as a string. Both paths build a request and pass it to invoke, which runs sendRequest and then
 * paseResponse. get uses a throwaway client that it shuts down afterwards, while post reuses the
 * single static client shared by all callers. The timeout set through setTimeout is applied only
 * to POST requests, when postForm builds them.
 */
package com.dornemex.cheetah.client.util;

import com.dornemex.cheetah.core.RemoteException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 远程调用http地址
 */
public class HttpClientUtils {

	private static Log log = LogFactory.getLog(HttpClientUtils.class);
	
	/**
	 * Shared by every post call for the life of the class; get does not use it.
	 */
	private static final DefaultHttpClient httpclient = new DefaultHttpClient();
	
	// 毫秒
	private static int timeoutMilliseconds = 5000;
	
	/**
	 * The local client shadows the static field and is shut down once the body has been read, so
	 * each GET opens its own connections.
	 */
	public static String get(String url) throws RemoteException {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		log.info("create httppost:" + url);
		HttpGet get = new HttpGet(url);
		String result = invoke(httpclient, get);
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	/**
	 * 发送请求.
	 * 
	 * @param httpclient
	 * @param httppost
	 * @return
	 * @throws RemoteException
	 */
	private static String invoke(DefaultHttpClient httpclient,
			HttpUriRequest httppost) throws RemoteException {
		HttpResponse response = sendRequest(httpclient, httppost);
		String resultString = paseResponse(response);
		return resultString;
	}

	/**
	 * 解析返回结果.
	 * 
	 * @param response
	 * @return
	 */
	private static String paseResponse(HttpResponse response) {
		// result
		log.info("get response from http server..");
		HttpEntity entity = response.getEntity();

		log.info("response status: " + response.getStatusLine());

		String result = null;
		try {
			// Reads the whole entity as text; parse or IO errors are printed and null is returned
			// instead of an exception, so callers must handle a null body.
			result = EntityUtils.toString(entity);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * POST方法.
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @return
	 * @throws RemoteException
	 */
	public static String post(String url, Map<String, String> params) throws RemoteException {
		log.info("create httppost:" + url);
		HttpPost post = postForm(url, params);
		return invoke(httpclient, post);
	}

	/**
	 * 拼装POST请求内容.
	 * 
	 * @param url
	 *            请求地址.
	 * @param params
	 *            参数
	 * @return
	 */
	private static HttpPost postForm(String url, Map<String, String> params) {

		HttpPost httpost = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// Each map entry becomes one form field; an empty map posts an empty form, and a null map
		// throws NullPointerException.
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			nvps.add(new BasicNameValuePair(key, params.get(key)));
		}

		try {
			log.info("set utf-8 form entity to httppost");
			// Encoded as UTF-8; if that encoding were unsupported, the request would be sent
			// without a body.
			httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// timeout.
		HttpConnectionParams.setConnectionTimeout(httpost.getParams(), timeoutMilliseconds);
		// Connection and socket timeouts are copied from the static field when the request is
		// built, so a later setTimeout affects only requests built afterwards.
		HttpConnectionParams.setSoTimeout(httpost.getParams(), timeoutMilliseconds);
		return httpost;
	}

	private static HttpResponse sendRequest(DefaultHttpClient httpclient,
			HttpUriRequest httppost) throws RemoteException {
		HttpResponse response = null;

		// Protocol errors and other IO failures become RemoteException with distinct messages;
		// non-2xx statuses are not treated as errors here and come back as normal responses.
		try {
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
			throw new RemoteException("请求不符合协议", e);
		} catch (IOException e) {
			throw new RemoteException("通讯中断", e);
		}

		return response;
	}
	
	/**
	 * 设置超时时间.
	 * 毫秒
	 */
	public static void setTimeout(int timeoutMillSeconds) {
		// Zero, negative values and Integer.MAX_VALUE are ignored and the previous timeout is
		// kept; it starts at 5000 ms.
		if (timeoutMillSeconds > 0 
				&& timeoutMillSeconds < Integer.MAX_VALUE) {
			HttpClientUtils.timeoutMilliseconds = timeoutMillSeconds;
		}
	}
}
