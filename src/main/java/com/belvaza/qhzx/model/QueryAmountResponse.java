/*
 * Turns the raw response text into a QueryAmountInfo: it parses the text, takes its "data" object
 * and maps that object onto the model.
 */
package com.belvaza.qhzx.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class QueryAmountResponse extends
		AbstractResponseData<QueryAmountInfo> {

	@Override
	protected QueryAmountInfo translateToObject(String dataValue) {
		JSONObject jobj = JSONObject.parseObject(dataValue);
		// A missing "data" key gives null here, and the next line then throws a
		// NullPointerException.
		JSONObject data = jobj.getJSONObject("data");
		return JSONObject.parseObject(data.toJSONString(),
				QueryAmountInfo.class);
	}

}
