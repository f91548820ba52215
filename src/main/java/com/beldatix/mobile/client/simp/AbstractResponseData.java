/*
 * Parses a JSON reply into a status, a message and typed data, and leaves the conversion of the
 * data to subclasses.
 */
package com.beldatix.mobile.client.simp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;

/**
 * 简单应答：{"code":0,"message":"...","data":...}，code 为 0 表示成功；
 * 成功时数组形式的 data 交给 translateToObject(JSONArray)，否则把 data（没有 data 时为整个应答）交给 TranslateToObject。
 */
public abstract class AbstractResponseData<T> implements ResponseData<T> {

	private static final long serialVersionUID = 1L;

	private T resultData;
	private String resultMessage;
	private boolean resultStatus;

	@Override
	public T getResultData() {
		return resultData;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public boolean getResultStatus() {
		return resultStatus;
	}

	@Override
	public void toObjectFromJson(String jsonStr) {
		try {
			JSONObject json = JSONObject.parseObject(jsonStr);
			resultMessage = json.getString(KEY_MESSAGE);
			// A reply with no code counts as success; if a code is present, only 0 counts. For
			// example, code 3 fails and no data is converted.
			resultStatus = !json.containsKey(KEY_CODE) || json.getIntValue(KEY_CODE) == 0;
			if (resultStatus) {
				Object data = json.get(KEY_DATA);
				// An array in data goes to translateToObject, which returns null unless it is
				// overridden. An object goes to TranslateToObject; if data is missing or a scalar,
				// the whole reply is passed instead.
				if (data instanceof JSONArray) {
					resultData = translateToObject((JSONArray) data);
				} else {
					resultData = TranslateToObject(data instanceof JSONObject ? (JSONObject) data : json);
				}
			}
		} catch (Exception e) {
			// Any parse or conversion error, including an exception thrown by a subclass, marks
			// the reply as failed and replaces any message already read with a fixed one.
			resultStatus = false;
			resultMessage = "转换json失败";
		}
	}

	protected abstract T TranslateToObject(JSONObject json);

	/** data 为数组时的转换，默认没有结果 */
	protected T translateToObject(JSONArray array) {
		return null;
	}
}
