/*
 * Unwraps the "data" array of the raw response into TopicCardItem objects and wraps them in a new
 * TopicCardResult.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

public class TopicCardResponseData extends AbstractResponseData<TopicCardResult> {

	@Override
	protected TopicCardResult translateToObject(String rawDataStr) {
		JSONObject object = JSON.parseObject(rawDataStr);
		// The array is read back as a string and parsed a second time; no other top-level field of
		// the response is carried into the result.
		String data = object.getString("data");
		List<TopicCardResult.TopicCardItem> list = JSON.parseArray(data, TopicCardResult.TopicCardItem.class);

		TopicCardResult result = new TopicCardResult();
		result.setList(list);
		return result;

	}

}
