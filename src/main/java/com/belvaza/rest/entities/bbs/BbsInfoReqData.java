/*
 * Requests one post's details: the data object carries only shareId, paired with a fixed service
 * code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsInfoReqData extends BaseLoginServiceBbsRequest{
	/**
	 * Primitive long, so an unset id is sent as 0 rather than null.
	 */
	private long shareId;
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject data=new JSONObject();
		data.put("shareId",shareId);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ001";
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
	
	
}
