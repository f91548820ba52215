/*
 * Holds one member's entry in a chat group: user id, display name, an icon given as a string, a
 * resource id or a Drawable, and a join time. It can be cloned, rendered as JSON text by toString,
 * and written to a Parcel, which carries only the id, name and string icon.
 */
package com.drarara.mobile.ncp.im.entities;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 群组与成员关系信息
 */
public class CgroupRltUserInfo implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = -1503129875857540248L;
	
	private int iconResId;
	String icon;
	
	long userId;
	String name;
	private long joinTime;
	
	public CgroupRltUserInfo() {
	}
	
	/**
	 * Keeps the Drawable in icon1, apart from the string icon that getIcon returns.
	 */
	public CgroupRltUserInfo(Drawable icon) {
		this.icon1 = icon;
	}
	
	public static final Parcelable.Creator<CgroupRltUserInfo> CREATOR = new CgroupRltUserInfoCreator();
	
	private Drawable icon1;
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares the same String and Drawable
			// objects. The class is Cloneable, so the catch branch, which would return null, is
			// not reached.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public int getIconResId() {
		return iconResId;
	}
	
	public long getJoinTime() {
		return joinTime;
	}
	
	public String getName() {
		return name;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	
	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes a long, then two strings, in that order, and a reader must consume them the same
		// way. A negative id becomes 0, and a null or empty name or icon becomes an empty string;
		// for example, userId -5 is written as 0.
		dest.writeLong(userId < 0 ? 0 : userId);
		dest.writeString(TextUtils.isEmpty(name) ? "" : name);
		dest.writeString(TextUtils.isEmpty(icon) ? "" : icon);
	}
}
