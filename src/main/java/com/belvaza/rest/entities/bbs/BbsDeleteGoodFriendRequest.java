/*
 * Builds the body of a delete-friend call through BaseLoginServiceBbsRequest's two protected
 * overrides: a JSON object holding deletedFriendId, and a fixed service code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsDeleteGoodFriendRequest extends BaseLoginServiceBbsRequest{
	private String deletedFriendId;
	@Override
	protected JSONObject getDataValue() {
		JSONObject data=new JSONObject();
		// Sent under this exact key; an unset id is put as null.
		data.put("deletedFriendId",deletedFriendId);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "eTXQ_GR003";
	}

	public String getDeletedFriendId() {
		return deletedFriendId;
	}

	public void setDeletedFriendId(String deletedFriendId) {
		this.deletedFriendId = deletedFriendId;
	}

}
