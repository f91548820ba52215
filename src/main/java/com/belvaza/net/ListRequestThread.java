/*
 * Pool task behind requestAsyncWithFiles: it runs the client's executeUpload on the worker thread,
 * parses the JSON there into the callback's ResponseData, and posts ListSuccessRunnable or
 * ListErrorRunnable to the main handler.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.common.lib.net.FormPart;

import java.util.List;

/**
 * 
 * 
 * 网络请求线程,带文件的异步请求
 * <p>
 * 
 */
class ListRequestThread extends Thread {
	final BaseNetClient client;
	final String url;
	final String body;
	final List files;
	final ResponseCallback callback;

	ListRequestThread(BaseNetClient client, String url, String body,
			List<FormPart<String>> files, ResponseCallback callback) {
		super();
		this.client = client;
		this.url = url;
		this.body = body;
		this.files = files;
		this.callback = callback;
	}
	@Override
	public void run() {
		try {
			String json = client.executeUpload(url, body,
					files);
			// With no callback the upload still runs but the JSON is not parsed.
			if (callback != null) {
				ResponseData respData = callback.createResponseData();
				respData.toObjectFromJson(json);
				client.mainHandler.post(new ListSuccessRunnable(this,
						respData));
			}
		} catch (Exception e) {
			e.printStackTrace();
			client.mainHandler.post(new ListErrorRunnable(this, e));
		} finally {
			// 移除连接
			client.unregisterClient();
		}
	}

}
