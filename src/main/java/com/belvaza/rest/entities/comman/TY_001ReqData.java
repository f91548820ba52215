/*
 * Request for service code TY_001 whose data object holds only userId.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class TY_001ReqData extends BaseLoginServiceRequest {
	private static final long serialVersionUID = 4451987526572126552L;
	private long userId;

	/**
	 * The user id is required up front; setUserId can replace it before the request is built.
	 */
	public TY_001ReqData(long user) {
		this.userId = user;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject jsobj = new JSONObject();
		jsobj.put("userId", this.userId);
		return jsobj;
	}

	@Override
	protected String getServiceData() {
		return "TY_001";
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
