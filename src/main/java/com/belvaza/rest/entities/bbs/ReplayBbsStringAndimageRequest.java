/*
 * Builds a reply that can carry images, sent through the POST-based base request under service
 * code TXQ_TZ003, the same code ReplyBbsReqData uses. getDataValue writes shareId, replyId,
 * content and replySubId. The image paths are held separately in imagePath.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsPostRequest;

import java.util.List;

public class ReplayBbsStringAndimageRequest extends BaseLoginServiceBbsPostRequest {

	private long shareId;
	private long replyId;
	private String content;
	/**
	 * imagePath has no default list, so getImagePath returns null until setImagePath is called.
	 */
	private List<String> imagePath;
	/**
	 * replySubId is a primitive long, so it is sent as 0 when never set.
	 */
	private long replySubId;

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

	public List<String> getImagePath() {
		return imagePath;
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

	public long getShareId() {
		return shareId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImagePath(List<String> imagePath) {
		this.imagePath = imagePath;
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
