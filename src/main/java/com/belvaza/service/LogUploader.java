/*
 * Network client for the log server. Each request refreshes the key and logs in, then posts a JSON
 * body holding the session and the parameters to the BBS campus base URL plus the method path. The
 * response body is returned as a string.
 */
package com.belvaza.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.net.BaseNetClient;
import com.belvaza.utils.Logger2;

import java.util.List;

public class LogUploader extends BaseNetClient
{

	/**
	 * Read from preferences once, when the instance is created.
	 */
	private String baseUrl3 = preferences.getBbsCampusUrl();

	@Override
	protected String executeRequest(String requestMethod, String requestParams) throws Exception
	{
		// 每执行一次请求都必须交换密钥和登录
		refreshKey();
		// Both steps run before every request, so each upload adds a key exchange and a login
		// round trip.
		login();

		JSONObject requestJson = new JSONObject();
		requestJson.put("session", preferences.getSession());
		requestJson.put("data", requestParams);

		Logger2.verbose("--请求日志方法：" + requestMethod + " 入参：" + requestParams);
		NetResponse netResponse = postRequest(baseUrl3 + requestMethod, requestJson.toJSONString());

		String result = new String(netResponse.getBody());
		Logger2.verbose("--请求日志方法：" + requestMethod + " 结果：" + result);
		return result;
	}

	// 获取批量日志token时使用的锁
	private static final Object lock = new Object();

	// 保证自己有token
	private void ensureLogToken() throws Exception
	{
		// The lock is static, so across all instances only one thread at a time checks and fetches
		// the token.
		synchronized (lock)
		{
			if (TextUtils.isEmpty(preferences.getBbsToken()))
			{
				JSONObject requestJson = new JSONObject();
				requestJson.put("session", preferences.getSession());

				Logger2.verbose("----日志token请求入参：");
				NetResponse netResponse = postRequest(baseUrl3
						+ "-logserver/logServer/uploadBatchClickLog.action", requestJson.toJSONString());

				String result = new String(netResponse.getBody());
				Logger2.verbose("----日志token结果：" + result);
				JSONObject.parseObject(result);
			}
		}
	}

	@Override
	protected String executeUpload(String requestMethod, String requestParams, List<FormPart<String>> formParts)
			throws Exception
	{
		return null;
	}
}
