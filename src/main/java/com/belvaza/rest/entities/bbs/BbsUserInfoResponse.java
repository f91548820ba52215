/*
 * Turns the user info response JSON into a BbsUserInfoResult through fastjson bean mapping, for
 * AbstractResponseData's shared parsing.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsUserInfoResponse extends
		AbstractResponseData<BbsUserInfoResult> {

	@Override
	protected BbsUserInfoResult translateToObject(String json) {
		return JSON.parseObject(json, BbsUserInfoResult.class);
	}

}
