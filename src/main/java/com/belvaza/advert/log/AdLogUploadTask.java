/*
 * Posts a batch of ad log entries as JSON on its own thread. The log type picks both the endpoint
 * and the name of the user-id key. The body also carries platform "android" and the list under
 * "logInfo". A 200 reply that parses to an AdHubLogResult with code_ 0 and result_ true triggers
 * the callback. Any other outcome, exceptions included, is only written to the log file, so the
 * callback reports success but never failure.
 */
package com.belvaza.advert.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.adhub.AdHubController;
import com.belvaza.advert.xunfei.XunfeiAdvert;
import com.belvaza.utils.Logger2;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class AdLogUploadTask extends Thread {
	
	// 1 = xunfei emerge log, 2 = xunfei click log, 3 = adhub query log
	final int logType;
	final long userId;
	/**
	 * Stored without copying and serialized only when run builds the body, so changes the caller
	 * makes before then are what gets sent.
	 */
	final List logInfoList;
	final AdLogUploader.UploadCallback callback;
	
	AdLogUploadTask(int logType, long userId, List logInfoList, AdLogUploader.UploadCallback callback) {
		this.logType = logType;
		this.userId = userId;
		this.logInfoList = logInfoList;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			// The endpoint URLs come from static fields on XunfeiAdvert and AdHubController and
			// are read when the thread runs.
			HttpPost post = null;
			if (this.logType == 1) {
				post = new HttpPost(XunfeiAdvert.emergeLogUrl);
			} else if (this.logType == 2) {
				post = new HttpPost(XunfeiAdvert.clickLogUrl);
			} else if (this.logType == 3) {
				post = new HttpPost(AdHubController.queryLogUrl);
			}
			post.addHeader("Content-Type", "application/json;charset=utf-8");
			post.setHeader("Accept", "application/json");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("platform", "android");
			// Type 3 names the key upLoadUserId, and types 1 and 2 use userId. For example, type 2
			// with id 42 sends {"platform":"android","userId":42,"logInfo":[...]}.
			if (this.logType == 3) {
				jsonObject.put("upLoadUserId", Long.valueOf(this.userId));
			} else {
				jsonObject.put("userId", Long.valueOf(this.userId));
			}
			jsonObject.put("logInfo", this.logInfoList);
			
			Logger2.writeFileAsync("AdLog提交数据=" + jsonObject.toString());
			Logger2.writeFileAsync("AdLog提交数据用户=" + this.userId);
			// Encoding the body as UTF-8 matches the charset declared in Content-Type.
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			post.setEntity(entity);
			HttpResponse httpResponse = client.execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Logger2.writeFileAsync("AdLog提交数据code ===" + statusCode);
			// The body is read only on 200. Any other status is logged on the line above and then
			// dropped.
			if (statusCode == 200) {
				String body = EntityUtils.toString(httpResponse.getEntity());
				Logger2.writeFileAsync("AdLog提交数据返回结果=" + body);
				AdHubLogResult logResult = JSON.parseObject(body, AdHubLogResult.class);
				// When parsing yields null, nothing further is logged. A result with code_ 0 but
				// result_ false logs its message_ and skips the callback.
				if ((logResult != null) && (logResult.getCode_() == 0) && (logResult.isResult_())) {
					if (this.callback != null) {
						this.callback.onUploadSuccess();
					}
				}else if (logResult != null) {
					Logger2.writeFileAsync("AdLog提交数据失败:"+logResult.getMessage_());
				}
			}
		} catch (Exception e) {
			Logger2.writeFileAsync("AdLog提交数据失败:" + e);
		}
	}
}
