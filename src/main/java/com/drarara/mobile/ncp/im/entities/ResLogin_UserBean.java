/*
 * Holds the user record as a Serializable bean of about thirty private fields, each with a plain
 * getter and setter. copyData overwrites every instance field of this object from another bean, so
 * one object can be refreshed in place. toString renders the bean as JSON through fastjson. Boxed
 * fields such as the Long ids and the Boolean flags may be null, while the primitive ones fall
 * back to 0 or false.
 */
package com.drarara.mobile.ncp.im.entities;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 后台返回的用户实体
 */

public class ResLogin_UserBean implements Serializable {

	/**
	 * The fixed serialVersionUID keeps Java serialization streams readable after fields are added
	 * or reordered; without it, the runtime would derive an id from the class shape and reject
	 * older streams.
	 */
	private static final long serialVersionUID = 1640806882626220373L;
	/**
	 * customId and id are boxed, so they are null until set; unboxing either one into a long while
	 * it is null throws NullPointerException.
	 */
	private Long customId;
	private String customAvatar;// 用户头像
	private String bindEmail;// 用户邮箱
	private int completeness;
	private Date createStamp;// 用户创建日期
	private boolean enable;// 用户允许使用本系统
	private String persionSignature;// 个性签名
	private boolean bindStudentByEcard;// 是否通过一卡通绑定学生
	private int role;// 用户角色
	private String customCode;
	private String customName_;

	private boolean online;
	private String session;
	private String workkey;
	private String nickname;

	/**
	 * These flags are Boolean rather than boolean, so a third state, null, survives copyData and
	 * is left out of the default fastjson output, unlike the primitive flags, which always print
	 * true or false.
	 */
	private Boolean isRecommended;// 是否是推荐用户
	private Boolean hasRecharge;// 是否已充值
	private boolean haveThirdPay;// 是否有第三方支付功能
	private Boolean isBindEcard;// 是否绑定一卡通
	private Boolean same;

	// --- copy data
	public void copyData(ResLogin_UserBean data) {
		// Assigns each of the 32 instance fields from data, in no particular order, so a field
		// added later must also be added here or it keeps its old value. A null argument throws
		// NullPointerException on this first call, before any field changes. Self-copy leaves the
		// object unchanged.
		this.id = data.getId();
		this.name = data.getName();
		this.password = data.getPassword();
		this.sex = data.getSex();
		this.cerNo = data.getCerNo();
		this.noticeNo = data.getNoticeNo();
		this.ticketNo = data.getTicketNo();
		this.userSn = data.getUserSn();
		this.role = data.getRole();
		this.online = data.isOnline();
		this.mobile = data.mobile;

		// Only the Date reference is copied, so both beans share one Date object and a later
		// setTime on it shows up in both.
		this.createStamp = data.getCreateStamp();
		this.sessionKey = data.getSessionKey();
		this.customId = data.getCustomId();
		this.completeness = data.getCompleteness();
		this.enable = data.isEnable();
		this.telephoneModel = data.getTelephoneModel();
		this.customAvatar = data.getCustomAvatar();
		this.sessionId = data.getSessionId();
		this.persionSignature = data.getPersionSignature();
		this.nickname = data.getNickname();
		this.workkey = data.getWorkkey();
		// session and customName_ are read directly rather than through getters, which private
		// access allows within the same class; the result is the same.
		this.session = data.session;
		this.customName_ = data.customName_;
		this.isRecommended = data.getIsRecommended();
		this.hasRecharge = data.getHasRecharge();
		this.bindEmail = data.getBindEmail();
		this.isBindEcard = data.getIsBindEcard();
		this.same = data.getSame();
		this.haveThirdPay = data.isHaveThirdPay();
		this.bindStudentByEcard = data.isBindStudentByEcard();
		this.customCode = data.getCustomCode();
	}

	private String sex;
	private String cerNo;
	private String noticeNo;
	private String ticketNo;
	private String userSn;
	private String telephoneModel;
	private String sessionKey;
	private String sessionId;
	private String mobile;
	private String name;
	private String password;
	/**
	 * Fields declared after copyData are still initialised before any method runs, so their
	 * position in the class has no effect.
	 */
	private Long id;

	public String getBindEmail() {
		return this.bindEmail;
	}

	public String getCerNo() {
		return this.cerNo;
	}

	public int getCompleteness() {
		return this.completeness;
	}

	public Date getCreateStamp() {
		return this.createStamp;
	}

	public String getCustomAvatar() {
		return this.customAvatar;
	}

	public String getCustomCode() {
		return this.customCode;
	}

	public Long getCustomId() {
		return this.customId;
	}

	public String getCustomName_() {
		return this.customName_;
	}

	public Boolean getHasRecharge() {
		return this.hasRecharge;
	}

	public Long getId() {
		return this.id;
	}

	public Boolean getIsBindEcard() {
		return this.isBindEcard;
	}

	public Boolean getIsRecommended() {
		return this.isRecommended;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getName() {
		return this.name;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getNoticeNo() {
		return this.noticeNo;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPersionSignature() {
		return this.persionSignature;
	}

	public int getRole() {
		return this.role;
	}

	public Boolean getSame() {
		return this.same;
	}

	public String getSession() {
		return this.session;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public String getSessionKey() {
		return this.sessionKey;
	}

	public String getSex() {
		return this.sex;
	}

	public String getTelephoneModel() {
		return this.telephoneModel;
	}

	public String getTicketNo() {
		return this.ticketNo;
	}

	public String getUserSn() {
		return this.userSn;
	}

	public String getWorkkey() {
		return this.workkey;
	}

	public boolean isBindStudentByEcard() {
		return this.bindStudentByEcard;
	}

	public boolean isEnable() {
		return this.enable;
	}

	public boolean isHaveThirdPay() {
		return this.haveThirdPay;
	}

	public boolean isOnline() {
		return this.online;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public void setBindStudentByEcard(boolean bindStudentByEcard) {
		this.bindStudentByEcard = bindStudentByEcard;
	}

	public void setCerNo(String cerNo) {
		this.cerNo = cerNo;
	}

	public void setCompleteness(int completeness) {
		this.completeness = completeness;
	}

	public void setCreateStamp(Date createStamp) {
		this.createStamp = createStamp;
	}

	public void setCustomAvatar(String customAvatar) {
		this.customAvatar = customAvatar;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public void setCustomId(Long customId) {
		this.customId = customId;
	}

	public void setCustomName_(String customName_) {
		this.customName_ = customName_;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setHasRecharge(Boolean hasRecharge) {
		this.hasRecharge = hasRecharge;
	}

	public void setHaveThirdPay(boolean haveThirdPay) {
		this.haveThirdPay = haveThirdPay;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsBindEcard(Boolean isBindEcard) {
		this.isBindEcard = isBindEcard;
	}

	public void setIsRecommended(Boolean isRecommended) {
		this.isRecommended = isRecommended;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPersionSignature(String persionSignature) {
		this.persionSignature = persionSignature;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setSame(Boolean same) {
		this.same = same;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTelephoneModel(String telephoneModel) {
		this.telephoneModel = telephoneModel;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}

	public void setWorkkey(String workkey) {
		this.workkey = workkey;
	}

	@Override
	public String toString() {
		// fastjson builds the JSON from the public getters, so getIsRecommended yields the key
		// "isRecommended" and isOnline yields "online". With its default settings, properties
		// whose value is null are omitted.
		return JSONObject.toJSONString(this);
	}
}
