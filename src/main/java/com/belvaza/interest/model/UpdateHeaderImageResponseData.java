/*
 * Turns a raw JSON response into an UpdateHeaderImageResult by binding only the object under the
 * top-level data key.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 更新头像反馈
 */
public class UpdateHeaderImageResponseData extends AbstractResponseData<UpdateHeaderImageResult> {

	@Override
	protected UpdateHeaderImageResult translateToObject(String json) {
		JSONObject object = JSONObject.parseObject(json);
		// getObject yields null when the payload has no data key.
		UpdateHeaderImageResult result = object
				.getObject("data", UpdateHeaderImageResult.class);
		return result;
	}

}
