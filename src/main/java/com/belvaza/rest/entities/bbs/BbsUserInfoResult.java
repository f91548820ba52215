/*
 * Holds the user profile fields that BbsUserInfoResponse fills from JSON. fastjson binds keys to
 * fields through these getters and setters, so renaming an accessor changes which JSON key it
 * reads or writes. The class is Serializable with a fixed serialVersionUID.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

public class BbsUserInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean customAvatar;
	private String customName_;
	private String customPic;
	/**
	 * isBindcard is a boxed Boolean, so it stays null when the key is absent, while the primitive
	 * flags default to false.
	 */
	private Boolean isBindcard;
	/**
	 * isDefault and type are primitive ints, so a missing key leaves them at 0.
	 */
	private int isDefault;
	private String nickName;
	private String persionSignature;
	private String sex;
	private int type;
	private String userCoverPic;
	private boolean vip;
	/**
	 * enable starts as true and keeps that value unless the JSON or a caller sets it to false.
	 */
	private boolean enable = true;
	
	/**
	 * The boolean customAvatar uses a get-prefixed getter, unlike vip and enable, which use
	 * is-prefixed getters.
	 */
	public boolean getCustomAvatar() {
		return customAvatar;
	}

	public String getCustomName_() {
		return customName_;
	}

	public String getCustomPic() {
		return customPic;
	}
	
	public Boolean getIsBindcard() {
		return isBindcard;
	}
	
	public int getIsDefault() {
		return isDefault;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPersionSignature() {
		return persionSignature;
	}

	public String getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	public String getUserCoverPic() {
		return userCoverPic;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isVip() {
		return vip;
	}

	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public void setCustomName_(String customName_) {
		this.customName_ = customName_;
	}

	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	public void setIsBindcard(Boolean isBindcard) {
		this.isBindcard = isBindcard;
	}
	
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPersionSignature(String persionSignature) {
		this.persionSignature = persionSignature;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserCoverPic(String userCoverPic) {
		this.userCoverPic = userCoverPic;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

}
