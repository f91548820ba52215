/*
 * Builds a logged-in request with service code TXQ_TZ010 whose JSON payload pairs a shareId with
 * an integer score.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class RewardShareReqData extends BaseLoginServiceBbsRequest {
	@Override
	protected JSON getDataValue() {
		// Both keys are always written, so a missing setScore call sends score 0; for example,
		// shareId 42 with no score set yields shareId 42 and score 0.
		JSONObject object = new JSONObject();
		object.put("shareId", shareId);
		object.put("score", score);
		return object;
	}

	private int score;
	private long shareId;

    public int getScore() {
		return score;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ010";
	}

	public long getShareId() {
		return shareId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

}
