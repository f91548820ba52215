/*
 * Parses the second-level reply list response body into a BbsSubReplayListResult with fastjson. It
 * prints the raw JSON to standard output before parsing it.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsSubReplayListResponse extends
		AbstractResponseData<BbsSubReplayListResult> {

	@Override
	protected BbsSubReplayListResult translateToObject(String json) {
		System.out
				.println("请求二级评论列表页面-----"
						+ json);
		BbsSubReplayListResult result = JSONObject.parseObject(json, BbsSubReplayListResult.class);
		return result;
	}

}
