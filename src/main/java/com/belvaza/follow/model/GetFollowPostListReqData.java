/*
 * Request for the follow post list whose data is an empty JSON object, so only its service code
 * sets it apart.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class GetFollowPostListReqData extends BaseLoginServiceBbsRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "TXQ_GZ003";
	}
}
