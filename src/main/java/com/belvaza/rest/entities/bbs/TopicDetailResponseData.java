/*
 * Maps a topic detail response onto TopicDetailResult with fastjson, within AbstractResponseData's
 * parsing.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicDetailResponseData extends
		AbstractResponseData<TopicDetailResult> {

	@Override
	protected TopicDetailResult translateToObject(String json) {
		return JSON.parseObject(json, TopicDetailResult.class);
	}

}
