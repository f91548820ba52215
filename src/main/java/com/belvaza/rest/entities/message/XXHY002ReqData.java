/*
 * Request for service code XX_HY002 with five values: applicantId, groupId, fromReqId, status and
 * comment. getDataValue copies them into one JSONObject under the same key names.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class XXHY002ReqData extends BaseLoginServiceRequest{
	// 申请者id
	private Long applicantId;
	private String comment;
	private Long groupId;
	private Long fromReqId;
	/**
	 * status is sent as set, because this class puts no limit on its range.
	 */
	private int status;

	public Long getApplicantId() {
		return applicantId;
	}

	public String getComment() {
		return comment;
	}

	@Override
	protected JSONObject getDataValue() {
		// The Long fields and comment stay null until set, while status is an int and goes out as
		// 0 when never set.
		JSONObject object = new JSONObject();
		object.put("applicantId", applicantId);
		object.put("groupId", groupId);
		object.put("fromReqId", fromReqId);
		object.put("status", status);
		object.put("comment", comment);
		return object;
	}

	public Long getFromReqId() {
		return fromReqId;
	}

	public Long getGroupId() {
		return groupId;
	}

	@Override
	protected String getServiceData() {
		return "XX_HY002";
	}

	public int getStatus() {
		return status;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFromReqId(Long fromReqId) {
		this.fromReqId = fromReqId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
