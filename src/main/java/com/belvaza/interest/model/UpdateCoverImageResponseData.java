/*
 * Turns a raw JSON response into an UpdateCoverImageResult by binding only the object under the
 * top-level data key.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 更新封面的反馈
 */
public class UpdateCoverImageResponseData extends AbstractResponseData<UpdateCoverImageResult> {

	@Override
	protected UpdateCoverImageResult translateToObject(String json) {
		JSONObject object = JSONObject.parseObject(json);
		// getObject yields null when the payload has no data key.
		UpdateCoverImageResult result = object
				.getObject("data", UpdateCoverImageResult.class);
		return result;
	}

}
