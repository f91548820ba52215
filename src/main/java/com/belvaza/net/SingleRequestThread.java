/*
 * Pool task behind requestAsync: it runs executeRequest on the worker thread, parses the JSON into
 * the callback's ResponseData there, and posts SingleSuccessRunnable or SingleErrorRunnable to the
 * main handler; the client is unregistered afterwards in every case.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

/**
 * 
 * 网络请求线程,普通没有文件的异步请求
 * <p>
 * 
 */
class SingleRequestThread extends Thread {
	final BaseNetClient client;
	final String url;
	final String body;
	final ResponseCallback callback;

	SingleRequestThread(BaseNetClient client, String url, String body,
			ResponseCallback callback) {
		super();
		this.client = client;
		this.url = url;
		this.body = body;
		this.callback = callback;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void run() {
		try {
			String json = client.executeRequest(url, body);
			// With no callback the request still runs but the JSON is not parsed.
			if (callback != null) {
				ResponseData respData = callback.createResponseData();
				respData.toObjectFromJson(json);
				client.mainHandler.post(new SingleSuccessRunnable(this,
						respData));
			}
		} catch (Exception e) {
			e.printStackTrace();
			client.mainHandler.post(new SingleErrorRunnable(this, e));
		} finally {
			// 移除连接
			client.unregisterClient();
		}
	}

}
