/*
 * Turns the attention response body into an AttentionResult by logging the raw JSON, taking its
 * "data" object and parsing that object alone.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class AttentionResponseData extends AbstractResponseData<AttentionResult> {

	@Override
	protected AttentionResult translateToObject(String json) {
		Logger2.writeFileAsync("--获取我的关注："+json);
		return JSONObject.parseObject(JSONObject.parseObject(json).getJSONObject("data").toJSONString(),
				AttentionResult.class);
	}

}
