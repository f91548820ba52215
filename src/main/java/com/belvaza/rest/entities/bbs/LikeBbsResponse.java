/*
 * Maps a like-post response's JSON onto LikeBbsResult with fastjson for AbstractResponseData's
 * shared handling.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class LikeBbsResponse extends AbstractResponseData<LikeBbsResult> {

	@Override
	protected LikeBbsResult translateToObject(String json) {
		return JSON.parseObject(json, LikeBbsResult.class);
	}

}
