/*
 * Paged request for one circle: getDataValue puts circleId, currPage and pageSize into the body
 * under those names, with a fixed service code. Any field left unset is sent as 0. Unlike
 * InterestCircleBannedReqData, it pages by page number rather than by last id.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class InterestBbsReqData extends BaseLoginServiceBbsRequest
{
	private long circleId;
	private int currPage;
	private int pageSize;
	public long getCircleId() {
		return circleId;
	}

	public int getCurrPage() {
		return currPage;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject json = new JSONObject();
		json.put("circleId", circleId);
		json.put("currPage", currPage);
		json.put("pageSize", pageSize);
		return json;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_XQQ029";
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
