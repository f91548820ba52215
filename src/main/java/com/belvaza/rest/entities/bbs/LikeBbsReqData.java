/*
 * Holds a like action on a post. shareId and action go into the JSON body, which is sent under
 * service code TXQ_TZ005.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class LikeBbsReqData extends BaseLoginServiceBbsRequest {

	private int action;
	/**
	 * shareId is boxed, so if it is never set it goes into the body as null rather than 0.
	 */
	private Long shareId;

	public int getAction() {
		return action;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("shareId", shareId);
		data.put("action", action);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ005";
	}

	public Long getShareId() {
		return shareId;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setShareId(Long shareId) {
		this.shareId = shareId;
	}
}
