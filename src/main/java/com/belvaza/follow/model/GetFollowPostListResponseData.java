/*
 * Parses the follow post list response, returning null when the body is exactly "{}" and a
 * BbsInfoResult otherwise. A body with whitespace inside the braces is still parsed into an
 * object.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

public class GetFollowPostListResponseData extends AbstractResponseData<BbsInfoResult> {

	@Override
	protected BbsInfoResult translateToObject(String json) {
		return "{}".equals(json) ? null : JSON.parseObject(json, BbsInfoResult.class);
	}
}
