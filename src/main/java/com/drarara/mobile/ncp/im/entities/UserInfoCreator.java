/*
 * Rebuilds UserInfo objects from a Parcel. Fields are read in the exact order and with the same
 * types that UserInfo.writeToParcel writes them, and each value is assigned straight to its field.
 */
package com.drarara.mobile.ncp.im.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readUserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserInfoArray(size);
    }

    public UserInfo[] newUserInfoArray(int size) {
        return new UserInfo[size];
    }

	/**
	 * 数据拆分
	 */
    public UserInfo readUserInfo(Parcel parcel) {
        UserInfo userInfo = new UserInfo();
        // The long is autoboxed, so ID is never null after reading; 0 means the sender had 0 or
        // null.
        userInfo.ID = parcel.readLong();
        userInfo.stuId = parcel.readString();
        // name is set directly rather than through setName, so pinyin and pinyinJp stay null on
        // the rebuilt object.
        userInfo.name = parcel.readString();
		userInfo.sex = parcel.readString();
		userInfo.telNum = parcel.readString();
        userInfo.persionSignature = parcel.readString();
        userInfo.type = parcel.readInt();
        userInfo.newAdd = parcel.readInt();
        // The length must be 3 to match the array the writer built, because readBooleanArray
        // throws when the stored length differs.
        boolean[] boolArray = new boolean[3];
        parcel.readBooleanArray(boolArray);
        userInfo.isCustomAvatar = boolArray[0];
        userInfo.isRegedit = boolArray[1];
        userInfo.isTelPhone = boolArray[2];
        return userInfo;
    }
}
