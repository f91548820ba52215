/*
 * Sends requests to the school circle service. Each call runs refreshKey and login, makes sure a
 * circle access token is cached, and then posts to the share base URL plus the method path. A
 * plain call sends a JSON body with accessToken and the parameter string as data; an upload sends
 * those two fields as form parts along with the files. The public methods are other names for the
 * inherited async and sync request methods.
 */
package com.belvaza.bbs.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.net.BaseNetClient;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SchoolCircleRequest extends BaseNetClient {

	/**
	 * Base URL for every circle call, read from preferences once when the client is created.
	 */
	private String baseUrl2 = preferences.getBbsShareUrl();

	/**
	 * Static, so that all clients share one lock: only one thread fetches a token while the others
	 * wait and then find it stored.
	 */
	private static final Object tokenLock = new Object();

	private void ensureAccessToken() throws Exception {
		synchronized (tokenLock) {
			// A token is requested only when none is stored. The user's session is exchanged for
			// it, and a false result_ throws with the server's message_, which fails the calling
			// request.
			if (TextUtils.isEmpty(preferences.getBbsToken())) {
				/* 先获取accessToken */
				JSONObject tokenObject = new JSONObject();
				tokenObject.put("token", preferences.getSession());
				Logger2.verbose("----同学圈token请求", new Object[0]);
				NetResponse respTokenData = postRequest(baseUrl2
						+ "camp_iface/validateToken.action",
						tokenObject.toJSONString());
				String tokenResultStr = new String(respTokenData.getBody());
				JSONObject tokenResultObject = JSONObject
						.parseObject(tokenResultStr);
				Logger2.verbose("----同学圈token结果："
						+ tokenResultObject.getBooleanValue("result_"),
						new Object[0]);
				if (tokenResultObject.getBooleanValue("result_")) {
					String token = tokenResultObject.getString("accessToken");
					preferences.setBbsToken(token);
				} else {
					throw new Exception(
							tokenResultObject.getString("message_"));
				}
			}
		}
	}

	@Override
	protected String executeRequest(String requestMethod, String param)
			throws Exception {

		// ensureAccessToken sends the stored session, so it runs only after refreshKey and login.
		refreshKey();
		login();
		ensureAccessToken();

		JSONObject object = new JSONObject();
		object.put("accessToken", preferences.getBbsToken());
		object.put("data", param);
		Logger2.verbose(
				"--请求同学圈方法：" + requestMethod + " 入参：" + param, new Object[0]);
		NetResponse response = postRequest(baseUrl2 + requestMethod,
				object.toJSONString());
		String body = new String(response.getBody());
		Logger2.verbose("--请求同学圈方法：" + requestMethod + " 结果：" + body,
				new Object[0]);
		return body;
	}

	@Override
	protected String executeUpload(String requestMethod, String param,
			List<FormPart<String>> files) throws Exception {
		refreshKey();
		login();

		ensureAccessToken();

		Logger2.verbose(
				"--请求同学圈上传文件方法：" + requestMethod, new Object[0]);

		// Unlike in the plain JSON call, the parameter string is URL-encoded here before it goes
		// into the data part.
		String encodeParam = URLEncoder.encode(param);

		List<FormPart<String>> params = new ArrayList<FormPart<String>>();
		params.add(new FormPart<String>("accessToken", preferences
				.getBbsToken()));
		params.add(new FormPart<String>("data", encodeParam));
		List<FormPart<File>> _files = new ArrayList<FormPart<File>>();

		if (files != null && !files.isEmpty()) {
			for (FormPart<String> f : files) {
				String v = f.getValue();
				// Paths ending in gif are sent unchanged. Any other path goes through
				// ImageUtils.compressImageFile with 700, and the returned path is the one
				// uploaded.
				if (!TextUtils.isEmpty(v) && v.endsWith("gif")) {
					FormPart<File> p = new FormPart<File>(f.getName(), new File(
							v));
					_files.add(p);
				} else {
					v = ImageUtils.compressImageFile(v, 700);
					FormPart<File> p = new FormPart<File>(f.getName(), new File(
							v));
					_files.add(p);
				}
			}
		}
		Logger2.verbose(
				"--请求同学圈上传文件方法：" + requestMethod + " 入参：" + param,
				new Object[0]);
		NetResponse response = executeMultipart(
				baseUrl2 + requestMethod, params, _files);
		String body = new String(response.getBody());
		Logger2.verbose("--请求同学圈上传文件方法：" + requestMethod + " 结果：" + body, new Object[0]);
		return body;
	}

	/** Same as requestAsync; the circle screens call it under these names. */
	public void request(String requestMethod, String param, ResponseCallback callback) {
		requestAsync(requestMethod, param, callback);
	}

	public void sendRequest(String requestMethod, String param, ResponseCallback callback) {
		requestAsync(requestMethod, param, callback);
	}

	/** Same as requestAsyncWithFiles: the form parts name the files to upload. */
	public void sendMultipartRequest(String requestMethod, String param, List<FormPart<String>> files,
			ResponseCallback callback) {
		requestAsyncWithFiles(requestMethod, param, files, callback);
	}

	/** Sends a post with its images (as "photos" parts) and waits for the answer. */
	public <T> T publish(String requestMethod, String param, List<String> imagePaths, ResponseData<T> entity)
			throws Exception {
		List<FormPart<String>> files = new ArrayList<FormPart<String>>();
		if (imagePaths != null) {
			for (String path : imagePaths) {
				// Each image becomes its own form part named photos; a null list uploads no files.
				files.add(new FormPart<String>("photos", path));
			}
		}
		return requestSyncWithFiles(requestMethod, param, files, entity);
	}
}
