package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 话题详情（业务 TXQ_HT003）
 */
public class TopicDetailReqData extends BaseLoginServiceBbsRequest {

	private Long id;
	private Long topicId;
	private Long lastId;
	private int pageSize;

	@Override
	protected String getServiceData() {
		return "TXQ_HT003";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("topicId", topicId);
		obj.put("lastId", lastId);
		obj.put("pageSize", pageSize);
		return obj;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public Long getLastId() {
		return lastId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
