/*
 * Defines the contract for server responses: an implementation fills itself from a JSON string via
 * toObjectFromJson, then exposes the result, status and message.
 */
package com.beldatix.mobile.client;

import java.io.Serializable;

/**
 * 服务端返回数据规范
 *
 * @param <T> 返回包括单个对象、集合对象
 */
public interface ResponseData<T> extends Serializable {

	String KEY_DATA = "data";
	String KEY_DATAS = "datas";
	String KEY_SINGLE_RESULT = "result";
	String KEY_CODE = "code";
	String KEY_MESSAGE = "message";

	/**
	 * 获得结果
	 */
	T getResultData();

	/**
	 * 获得服务端错误提示消息
	 */
	String getResultMessage();

	/**
	 * 返回状态
	 */
	boolean getResultStatus();

	/**
	 * 将Json转换为对象
	 * @param jsonStr
	 */
	void toObjectFromJson(String jsonStr);
}
