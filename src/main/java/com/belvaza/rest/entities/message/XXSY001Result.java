/*
 * Holds five per-kind counts and a stored sumNumber. fromJson and toJsonString convert the object
 * to and from JSON through fastjson.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class XXSY001Result implements Serializable {
	private static final long serialVersionUID = -4300840742741507548L;
	private int appNoticeNum;
	private int circleMessageNumber;
	private int ecardNumber;

	private int friendReqNumber;
	private int schoolNumber;
	private int sumNumber;

	public static XXSY001Result fromJson(String json) {
		// fastjson parses the text into a new instance, and any count missing from the JSON stays
		// at 0.
		return JSON.parseObject(json, XXSY001Result.class);
	}

	public int getAppNoticeNum() {
		return appNoticeNum;
	}

	public int getCircleMessageNumber() {
		return circleMessageNumber;
	}

	public int getEcardNumber() {
		return ecardNumber;
	}

	public int getFriendReqNumber() {
		return friendReqNumber;
	}

	public int getSchoolNumber() {
		return schoolNumber;
	}

	/**
	 * @return 总数，包括循环圈消息数、一卡通消息数、校园消息数、应用通知消息数
	 */
	public int getSumCount() {
		// friendReqNumber is not part of this sum, and the result need not match sumNumber. For
		// example, counts of 2, 3, 1 and 4 with a friendReqNumber of 5 give 10.
		return circleMessageNumber + ecardNumber + schoolNumber + appNoticeNum;
	}

	public int getSumNumber() {
		return sumNumber;
	}

	public void setAppNoticeNum(int appNoticeNum) {
		this.appNoticeNum = appNoticeNum;
	}

	public void setCircleMessageNumber(int circleMessageNumber) {
		this.circleMessageNumber = circleMessageNumber;
	}

	public void setEcardNumber(int ecardNumber) {
		this.ecardNumber = ecardNumber;
	}

	public void setFriendReqNumber(int friendReqNumber) {
		this.friendReqNumber = friendReqNumber;
	}

	public void setSchoolNumber(int schoolNumber) {
		this.schoolNumber = schoolNumber;
	}

	public void setSumNumber(int sumNumber) {
		this.sumNumber = sumNumber;
	}

	public String toJsonString() {
		// fastjson writes every public getter, so the output also holds a computed sumCount key.
		// fromJson skips that key because no setter takes it.
		return JSON.toJSONString(this);
	}

}
