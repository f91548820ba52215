/*
 * Contract for calling a named remote method with a parameter string, either synchronously or
 * asynchronously. The synchronous calls return the value built by a ResponseData<T>, and the
 * asynchronous ones report to a ResponseCallback. The file variants also take form parts naming
 * file paths, and cancelAll stops outstanding requests.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.common.lib.net.FormPart;

import java.util.List;

public interface NetRequestService {

	/**
	 * 同步请求
	 */
	public <T> T requestSync(String method, String reqParam,
			ResponseData<T> responseData) throws Exception;

	/**
	 * 带文件同步请求
	 */
	public <T> T requestSyncWithFiles(String method, String reqParam,
			List<FormPart<String>> files, ResponseData<T> responseData)
			throws Exception;

	/**
	 * 提交异步请求
	 */
	public void requestAsync(String method, String reqParam,
			ResponseCallback callback);

	/**
	 * 异步请求带文件
	 */
	public void requestAsyncWithFiles(String method, String reqParam,
			List<FormPart<String>> files, ResponseCallback callback);

	/**
	 * 取消所有请求
	 */
	public void cancelAll();
}
