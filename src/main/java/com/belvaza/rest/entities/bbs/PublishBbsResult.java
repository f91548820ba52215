/*
 * Holds the nested "data" part of a publish response. Its own code_, message_ and result_ are
 * checked by PublishBbsResponseData after the outer result, alongside a score string and the
 * published share as BbsInfoResult.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

public class PublishBbsResult implements Serializable {
	private int code_;
	private String message_;
	private boolean result_;
	private String score;
	private BbsInfoResult share;
	public int getCode_() {
		return code_;
	}
	public String getMessage_() {
		return message_;
	}
	public String getScore() {
		return score;
	}
	public BbsInfoResult getShare() {
		return share;
	}
	public boolean isResult_() {
		return result_;
	}
	public void setCode_(int code_) {
		this.code_ = code_;
	}
	public void setMessage_(String message_) {
		this.message_ = message_;
	}
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setShare(BbsInfoResult share) {
		this.share = share;
	}
}
