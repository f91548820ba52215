/*
 * Holds one contact entry for lists and chats. It crosses process boundaries as a Parcelable, with
 * writeToParcel here paired with UserInfoCreator through CREATOR, and it is also Serializable.
 * setName and the single-name constructor keep pinyin and pinyinJp in step with the name; the
 * seven-argument constructor and direct field writes do not. equals treats two entries as the same
 * when both ID and groupFlag match.
 */
package com.drarara.mobile.ncp.im.entities;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belvaza.utils.PinyinUtils;

import java.io.Serializable;

/**
 * 通讯录联系人信息model
 * 
 */

public class UserInfo implements Parcelable, Serializable {
	
	/**
	 * The explicit serialVersionUID lets serialized instances stay readable after the field list
	 * changes.
	 */
	private static final long serialVersionUID = 9154590332228814926L;
	/**
	 * 是否被选择
	 */
	public int ischecked;
	private int userFaceId; // 用户头像
	/**
	 * 类型
	 */
	int type;
	private Long time;
	
	/**
	 * Android finds the creator through the static field named CREATOR. Its reader must consume
	 * values in the same order and of the same types that writeToParcel produces.
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returning 0 declares that the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * 重写equals，按ID和分组标识判断两个UserInfo是否一样
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof UserInfo)) {
			return false;
		}
		UserInfo user = (UserInfo)o;
		// Both sides are unboxed, so ID and groupFlag must be non-null on this object and on o, or
		// a NullPointerException is thrown. For example, ID 5 with groupFlag 1 equals any other
		// entry with 5 and 1, whatever their names.
		if(user.getID().longValue() == this.ID.longValue() && user.getGroupFlag().longValue() == this.groupFlag.longValue()) {
			return true;
		}
		return false;
	}
	
	public Long getGroupFlag() {
		return groupFlag;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public Long getID() {
		return ID;
	}

	public String getIcon() {
		return icon;
	}

	public int getIschecked() {
		return ischecked;
	}

	public String getName() {
		return name;
	}

	int newAdd;
	
	public int getNewAdd() {
		return newAdd;
	}

	public Object getObj() {
		return obj;
	}

	public String getPersionSignature() {
		return persionSignature;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPinyinJp() {
		return pinyinJp;
	}

	public String getSex() {
		return sex;
	}

	public String getShortName() {
		return shortName;
	}

	public String getStuId() {
		return stuId;
	}

	String telNum;

	public String getTelNum() {
		return telNum;
	}

	public Long getTime() {
		return time;
	}
	
	public int getType() {
		return type;
	}

	public Drawable getUserFace() {
		return userFace;
	}

	public int getUserFaceId() {
		return userFaceId;
	}

	/**
	 * 是否有未读消息
	 */
	private boolean haveUnread = false;
	
	public boolean isCustomAvatar() {
		return isCustomAvatar;
	}

	/**
	 * 是否自定义头像
	 */
	public boolean isCustomAvatar;

	/**
	 * 是否是注册用户 true/false
	 */
	public boolean isRegedit;

	/**
	 * 是否是终端用户
	*/
	public boolean isTelPhone;

	public boolean isHaveUnread() {
		return haveUnread;
	}

	public boolean isRegedit() {
		return isRegedit;
	}

	public boolean isTelPhone() {
		return isTelPhone;
	}

	public void setCustomAvatar(boolean isCustomAvatar) {
		this.isCustomAvatar = isCustomAvatar;
	}

	/**
	 * 用户ID&&群组ID
	 */
	public Long ID;
	/**
	 * 用户标识
	 */
	private Long groupFlag;
	
	/**
	 * Returns this so calls can chain, as in new UserInfo().setID(7L).setGroupFlag(2L).
	 */
	public UserInfo setGroupFlag(Long groupFlag) {
		this.groupFlag = groupFlag;
		return this;
	}

	/**
	 * 分组名称
	 */
	private String groupName;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHaveUnread(boolean haveUnread) {
		this.haveUnread = haveUnread;
	}

	
	/**
	 * @param i
	 *            - UserID
	 * @see UserInfo
	 */
	public UserInfo setID(final Long i) {
		this.ID = i;
		return this;
	}

	/**
	 * holder 存放用户图标
	 */
	private String icon;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}

	/**
	 * 用户姓名
	 */
	String name;

	public void setName(String name) {
		this.name = name;
		// Both derived fields are recomputed on every rename, so a later setPinyin or setPinyinJp
		// is overwritten by the next setName.
		pinyin = PinyinUtils.toPinyin(this.name);
		pinyinJp = PinyinUtils.toPinyinInitials(this.name);
	}

	public void setNewAdd(int newAdd) {
		this.newAdd = newAdd;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void setPersionSignature(String persionSignature) {
		this.persionSignature = persionSignature;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPinyinJp(String pinyinJp) {
		this.pinyinJp = pinyinJp;
	}

	public void setRegedit(boolean isRegedit) {
		this.isRegedit = isRegedit;
	}
	
	/**
	 * 性别
	*/
	String sex;

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 拼音
	 */
	private String pinyin;

	/**
	 * 拼音简称
	 */
	private String pinyinJp;

	/**
	 * 用户名的简称
	 */
	private String shortName;

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * 学生标识
	 */
	String stuId;

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public void setTelPhone(boolean isTelphone) {
		this.isTelPhone = isTelphone;
	}

	public void setTime(Long i) {
		time = i;
	}
	
	public void setType(final int t) {
		type = t;
	}

	public void setUserFace(final Drawable f) {
		this.userFace = f;
	}

	public void setUserFaceId(final int i) {
		this.userFaceId = i;
	}
	
	public UserInfo() {
	}
	
	public UserInfo(String name) {
		super();
		this.name = name;
		// This mirrors setName, so an entry made here already has its pinyin fields filled for
		// sorting or search.
		pinyin = PinyinUtils.toPinyin(this.name);
		pinyinJp = PinyinUtils.toPinyinInitials(this.name);
	}
	
	public UserInfo(
			final Long id,
			final String stuId, 
			final String name, 
			final Long groupFlag, 
			final String sex,
			final String signture, 
			final boolean isReg)
	{
		super();
		// Fields are assigned directly here, so pinyin and pinyinJp stay null until setName is
		// called.
		this.ID 				= id;
		this.stuId 			= stuId;
		this.name 			= name;
		this.groupFlag 	= groupFlag;
		this.sex 				= sex;
		this.persionSignature 	        = signture;
		this.isRegedit    		= isReg;
	}

	private Drawable userFace;
	private Object obj;
	String persionSignature;
	
	/**
	 * 数据方向组装
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null ID is written as 0, so the copy read back has ID 0 instead of null.
		dest.writeLong(ID == null ? 0 : ID);
		dest.writeString(stuId);
		// Null and empty strings are both written as "", so these four fields never come back
		// null. stuId is written as it is and may still come back null.
		dest.writeString(false == TextUtils.isEmpty(name) ? name : "");
		dest.writeString(false == TextUtils.isEmpty(sex) ? sex : "");
		dest.writeString(false == TextUtils.isEmpty(telNum) ? telNum : "");
		dest.writeString(false == TextUtils.isEmpty(persionSignature) ? persionSignature : "");
		dest.writeInt(type);
		dest.writeInt(newAdd);
		// Only the fields written here cross the parcel; groupFlag, icon, time, pinyin and the
		// others come back at their defaults. The three flags travel as one array in this fixed
		// order.
		dest.writeBooleanArray(new boolean[] { isCustomAvatar, isRegedit, isTelPhone });
	}
}
