/*
 * Request for liking a reply. action and replyId are written into the JSON body and submitted
 * under service code TXQ_TZ006.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class LikeReplyReqData extends BaseLoginServiceBbsRequest {

	private int action;
	/**
	 * replyId is a primitive long, so an id that was never set is sent as 0.
	 */
	private long replyId;

	public int getAction() {
		return action;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("action", action);
		data.put("replyId", replyId);
		return data;
	}

	public long getReplyId() {
		return replyId;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ006";
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}
}
