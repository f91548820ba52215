/*
 * Maps a topic search response onto TopicSearchResult with fastjson, within AbstractResponseData's
 * parsing.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicSearchResponseData extends AbstractResponseData<TopicSearchResult>{

	@Override
	protected TopicSearchResult translateToObject(String json) {
		return JSON.parseObject(json, TopicSearchResult.class);
	}
	

}
