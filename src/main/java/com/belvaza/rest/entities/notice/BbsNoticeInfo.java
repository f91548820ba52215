/*
 * Serializable holder for one forum notice: an id, a numeric type, a state flag, a time value, and
 * one nested payload slot for each notice kind. Every field is a plain get/set pair, so fastjson
 * can fill it by bean properties, and toString turns it back into JSON. Nothing here ties the type
 * value to which payload slot is filled, so callers have to check the slots themselves.
 */
package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BbsNoticeInfo implements Serializable{

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 6055852959004917646L;
	private Long id;

	/**
	 * type is a primitive int, so a missing value reads as 0, while the boxed id, state and time
	 * stay null and must be null-checked before unboxing.
	 */
	private int type;
	private Boolean state;
	private Long time;
	
	private RewardNoticeInfo reward;//打赏
	private InterestNoticeInfo circleMess;//兴趣圈通知
	private ConcernNoticeInfo concern;//关注通知
	private BbsOfficalInfo hotAndTop;//热点置顶
	private BbsLikeInfo like;//赞通知
	private BbsCommentInfo comment;//评论通知
	private BbsRelyInfo reply;//回复通知
	private BbsRelyInfo toReply;//回复被回复通知
	private BbsShareInfo share;//分享转发通知
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public RewardNoticeInfo getReward() {
		return reward;
	}

	public void setReward(RewardNoticeInfo reward) {
		this.reward = reward;
	}




	public InterestNoticeInfo getCircleMess() {
		return circleMess;
	}

	public void setCircleMess(InterestNoticeInfo circleMess) {
		this.circleMess = circleMess;
	}

	public ConcernNoticeInfo getConcern() {
		return concern;
	}

	public void setConcern(ConcernNoticeInfo concern) {
		this.concern = concern;
	}

	public BbsOfficalInfo getHotAndTop() {
		return hotAndTop;
	}

	public void setHotAndTop(BbsOfficalInfo hotAndTop) {
		this.hotAndTop = hotAndTop;
	}

	public BbsLikeInfo getLike() {
		return like;
	}

	public void setLike(BbsLikeInfo like) {
		this.like = like;
	}

	public BbsCommentInfo getComment() {
		return comment;
	}

	public void setComment(BbsCommentInfo comment) {
		this.comment = comment;
	}

	public BbsRelyInfo getReply() {
		return reply;
	}

	public void setReply(BbsRelyInfo reply) {
		this.reply = reply;
	}

	public BbsRelyInfo getToReply() {
		return toReply;
	}

	public void setToReply(BbsRelyInfo toReply) {
		this.toReply = toReply;
	}

	public BbsShareInfo getShare() {
		return share;
	}

	public void setShare(BbsShareInfo share) {
		this.share = share;
	}



	/**
	 * Serializes through the getters, so nested payloads are included; fastjson leaves out null
	 * slots by default, which keeps the output to the payload that is set.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}

	
	
}
