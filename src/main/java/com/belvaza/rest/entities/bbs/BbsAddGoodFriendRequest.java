package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 加好友请求（业务 eTXQ_GR001）
 */
public class BbsAddGoodFriendRequest extends BaseLoginServiceBbsRequest {

	private Long friendId;
	private Long groupId;
	private String content;

	@Override
	protected String getServiceData() {
		return "eTXQ_GR001";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("friendId", friendId);
		obj.put("groupId", groupId);
		obj.put("content", content);
		return obj;
	}

	public Long getFriendId() {
		return friendId;
	}

	public void setFriendId(Long friendId) {
		this.friendId = friendId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
