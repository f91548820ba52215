/*
 * Parses the raw response into a BbsDeleteGoodFriendResult with fastjson, first printing the whole
 * raw text to standard output on every call.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsDeleteGoodFriendResponse extends AbstractResponseData<BbsDeleteGoodFriendResult> {

	@Override
	protected BbsDeleteGoodFriendResult translateToObject(String value) {
		System.out.println("---BbsDeleteGoodFriendResponse----" + value);
		return JSON.parseObject(value, BbsDeleteGoodFriendResult.class);
	}

}
