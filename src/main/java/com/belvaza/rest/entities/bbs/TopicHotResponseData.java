/*
 * Maps the hot topic response JSON onto TopicHotResult with fastjson for AbstractResponseData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicHotResponseData extends AbstractResponseData<TopicHotResult>{

	@Override
	protected TopicHotResult translateToObject(String json) {
		return JSON.parseObject(json, TopicHotResult.class);
	}

}
