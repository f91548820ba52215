/*
 * Builds the request body for deleting a post, comment or reply under service code TXQ_TZ002. The
 * caller sets id, shareId and a DeleteType, and getDataValue packs them into JSON, with the type
 * sent as its integer code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class DeleteBbsReqData extends BaseLoginServiceBbsRequest {

	/**
	 * bbs:0，评论:1，回复:2
	 * 
	 */
	public static enum DeleteType {
		bbs(0), comment(1), reply(2);
		private int value;

		private DeleteType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private long id;
	private long shareId;
	private DeleteType type;

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		// type must be set before the body is built, because a null type makes type.getValue()
		// throw.
		data.put("type", type.getValue());
		data.put("shareId", shareId);
		data.put("id", id);
		return data;
	}


	public long getId() {
		return id;
	}


	@Override
	protected String getServiceData() {
		return "TXQ_TZ002";
	}

	public long getShareId() {
		return shareId;
	}

	public DeleteType getType() {
		return type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setType(DeleteType type) {
		this.type = type;
	}
}
