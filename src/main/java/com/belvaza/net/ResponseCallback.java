/*
 * Receives an async request's outcome (parsed result, failure message or exception) and supplies
 * the ResponseData that builds the result.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

public interface ResponseCallback<T> {

	/**
	 * 请求成功，返回实体类
	 */
	public void onSuccess(T result);

	/**
	 * 请求失败，返回提示消息
	 */
	public void onFailure(String message);

	public void onError(Exception e);

	public ResponseData<T> createResponseData();

}
