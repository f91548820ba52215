/*
 * Builds the body for publishing a post under service code TXQ_FT001, through the POST-based base
 * request. The text content, shareTo, topics, circleId and the reward flag with its note are
 * written into one flat JSON object.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsPostRequest;

import java.util.ArrayList;
import java.util.List;

public class PublishBbsReqData extends BaseLoginServiceBbsPostRequest {
	
	private String content;
	/**
	 * imgPath starts as an empty, mutable ArrayList, so callers can add paths through getImgPath()
	 * without first setting a list.
	 */
	private List<String> imgPath = new ArrayList<String>();
	private int shareTo;
	private String topics;
	/**
	 * circleId is a primitive long, so a post built without setCircleId sends 0.
	 */
	private long circleId;
	private boolean reward;
	private String rewardMessage;//积分悬赏备注
	
	public long getCircleId() {
		return circleId;
	}
	public String getContent() {
		return content;
	}
	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("content", content);
		data.put("shareTo", shareTo);
		data.put("topics", topics);
		data.put("circleId", circleId);
		// reward and rewardMessage are always written together, so rewardMessage is also put when
		// reward is false, where it may be null.
		data.put("reward", reward);
		data.put("rewardMessage", rewardMessage);
		return data;
	}
	public List<String> getImgPath() {
		return imgPath;
	}
	public String getRewardMessage() {
		return rewardMessage;
	}
	@Override
	protected String getServiceData() {
		return "TXQ_FT001";
	}
	public int getShareTo() {
		return shareTo;
	}
	public String getTopics() {
		return topics;
	}
	public boolean isReward() {
		return reward;
	}
	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImgPath(List<String> imgPath) {
		this.imgPath = imgPath;
	}
	public void setReward(boolean reward) {
		this.reward = reward;
	}
	public void setRewardMessage(String rewardMessage) {
		this.rewardMessage = rewardMessage;
	}
	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
	
}
