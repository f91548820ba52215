/*
 * Supplies AbstractResponseData's parsing step: translateToObject maps the raw response text onto
 * a BbsAddGoodFriendResult with fastjson.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsAddGoodFriendResponse extends AbstractResponseData<BbsAddGoodFriendResult> {


	@Override
	protected BbsAddGoodFriendResult translateToObject(String value) {
		return JSON.parseObject(value, BbsAddGoodFriendResult.class);
	}

	

	

}
