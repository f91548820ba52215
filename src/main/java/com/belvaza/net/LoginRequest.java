/*
 * Sends requests through BaseNetClient, passing each outgoing body through DesEncryptCoder.decode
 * and each response body through encode. Both request paths call refreshKey first. Plain requests
 * post a string. Uploads split the decoded JSON into session and data form fields and attach
 * files, compressing all but GIFs. The run methods drive refreshKey and login and always end with
 * unregisterClient.
 */
package com.belvaza.net;

import android.text.TextUtils;

import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.DesEncryptCoder;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginRequest extends BaseNetClient {

	@Override
	protected String executeRequest(String url, String requestBody)
			throws Exception {
		refreshKey();
		DesEncryptCoder coder = new DesEncryptCoder();
		Logger2.verbose("--同步请求登录前方法：" + url + " 入参：" + requestBody);
		// getBytes and new String use the platform default charset, so the coder sees whatever
		// encoding the device uses.
		String enReqBody = new String(coder.decode(requestBody.getBytes()));
		NetResponse response = postRequest(baseUrl + url, enReqBody);
		String result = new String(coder.encode(response.getBody()));
		Logger2.verbose("--同步请求登录前方法：" + url + " 结果：" + result);
		return result;
	}

	@Override
	protected String executeUpload(String url, String body,
			List<FormPart<String>> files) throws Exception {
		refreshKey();
		DesEncryptCoder coder = new DesEncryptCoder();
		String reqBody = new String(coder.decode(body.getBytes()));
		// The decoded body must be a JSON object with string values under session and data.
		// getString throws JSONException if either is missing, and then nothing is sent.
		JSONObject jo = new JSONObject(reqBody);
		List<FormPart<File>> uploadFiles = new ArrayList<FormPart<File>>();
		List<FormPart<String>> parts = new ArrayList<FormPart<String>>();
		parts.add(new FormPart<String>("session", jo.getString("session")));
		parts.add(new FormPart<String>("data", jo.getString("data")));
		if (files != null && !files.isEmpty()) {
			for (FormPart<String> part : files) {
				String path = part.getValue();
				// Paths ending in gif are sent untouched. Any other path, including an empty one,
				// goes to ImageUtils.compressImageFile with 700, and the path it returns is
				// uploaded.
				if (!TextUtils.isEmpty(path) && path.endsWith("gif")) {// gif动态表情
					// 原图上传
					uploadFiles.add(new FormPart<File>(part.getName(), new File(
							path)));
				} else {
					// 图片压缩后上传
					File file = new File(ImageUtils.compressImageFile(path, 700));
					uploadFiles.add(new FormPart<File>(part.getName(), file));
				}
			}
		}
		Logger2.verbose("--请求登录后上传文件方法：" + url + " 入参：" + body);
		NetResponse response = executeMultipart(baseUrl + url, parts, uploadFiles);
		String result = new String(coder.encode(response.getBody()));
		Logger2.verbose("--请求登录后上传文件方法：" + url + " 结果：" + result);
		return result;
	}

	/**
	 * 初始化
	 */
	public void runSetup() throws Exception {
		// unregisterClient runs in finally, so it happens even when refreshKey or login throws;
		// the exception still reaches the caller.
		try {
			refreshKey();
		} finally {
			unregisterClient();
		}
	}

	/**
	 * 执行请求
	 */
	public void runRequest() throws Exception {
		try {
			login();
		} finally {
			unregisterClient();
		}
	}

	/**
	 * 执行请求
	 */
	public void runAll() throws Exception {
		try {
			refreshKey();
			login();
		} finally {
			unregisterClient();
		}
	}

}
