/*
 * Builds the text-only reply body for service code TXQ_TZ003 through the base request, putting
 * shareId, replyId, content and replySubId into JSON.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class ReplyBbsReqData extends BaseLoginServiceBbsRequest {

	private long shareId;
	private long replyId;
	private String content;
	/**
	 * replySubId defaults to 0, so a reply built without setReplySubId is sent with 0.
	 */
	private long replySubId = 0;

	public String getContent() {
		return content;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("shareId", shareId);
		data.put("replyId", replyId);
		data.put("content", content);
		data.put("replySubId", replySubId);
		return data;
	}

	public long getReplyId() {
		return replyId;
	}

	public long getReplySubId() {
		return replySubId;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ003";
	}

	/**
	 * getShareId autoboxes the primitive field into a Long, so it never returns null.
	 */
	public Long getShareId() {
		return shareId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setReplySubId(long replySubId) {
		this.replySubId = replySubId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
}
