/*
 * Converts the reply response JSON into ReplyBbsResult with fastjson, for AbstractResponseData's
 * shared handling.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class ReplyBbsResponseData extends AbstractResponseData<ReplyBbsResult> {

	@Override
	protected ReplyBbsResult translateToObject(String json) {
		return JSON.parseObject(json, ReplyBbsResult.class);
	}


}
