/*
 * Builds a report against a post or a comment under service code TXQ_TZ004. The ReportType's
 * integer code, shareId, shareReplyId and a free-text description go into the JSON body.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class ReportBbsReqData extends BaseLoginServiceBbsRequest {
	/**
	 * bbs:0，评论:1 *
	 */
	public static enum ReportType {
		bbs(0), comment(1);
		private int value;

		private ReportType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String description;
	private long shareId;
	/**
	 * shareReplyId is a primitive long, so a report that never sets it sends 0.
	 */
	private long shareReplyId;
	private ReportType type;


	public String getDescription() {
		return description;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		// type must be set before the body is built, because a null type makes type.getValue()
		// throw.
		data.put("type", type.getValue());
		data.put("shareId", shareId);
		data.put("shareReplyId", shareReplyId);
		data.put("description", description);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ004";
	}

	public long getShareId() {
		return shareId;
	}

	public long getShareReplyId() {
		return shareReplyId;
	}

	public ReportType getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setShareReplyId(long shareReplyId) {
		this.shareReplyId = shareReplyId;
	}

	public void setType(ReportType type) {
		this.type = type;
	}
}
