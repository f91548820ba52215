/*
 * Maps a topic post list response onto TopicBbsListResult with fastjson, within
 * AbstractResponseData's parsing.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicBbsListResponseData extends AbstractResponseData<TopicBbsListResult>{

	@Override
	protected TopicBbsListResult translateToObject(String json) {
		return JSON.parseObject(json, TopicBbsListResult.class);
	}

	

}
