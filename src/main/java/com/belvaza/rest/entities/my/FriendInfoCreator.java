/*
 * Rebuilds FriendInfo objects from a Parcel for Android's Parcelable machinery. createFromParcel
 * hands off to readFriendInfo, which reads a long id followed by ten strings in a fixed order.
 * newArray hands off to newFriendInfoArray to size the typed array.
 */
package com.belvaza.rest.entities.my;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendInfoCreator implements Parcelable.Creator<FriendInfo> {
	@Override
	public FriendInfo createFromParcel(Parcel source) {
		return readFriendInfo(source);
	}

	/**
	 * A Parcel has no field names, so the reads must follow the exact order in which the values
	 * were written; moving one read shifts every later string into the wrong field.
	 */
	public FriendInfo readFriendInfo(Parcel source) {
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.id = source.readLong();
		friendInfo.friendName = source.readString();
		friendInfo.friendNameJianpin = source.readString();
		friendInfo.friendNamePinyin = source.readString();
		friendInfo.friendNickName = source.readString();
		friendInfo.sex = source.readString();
		friendInfo.customName_ = source.readString();
		friendInfo.customPic = source.readString();
		friendInfo.flag = source.readString();
		friendInfo.friendNickNameJianpin = source.readString();
		friendInfo.friendNickNamePinyin = source.readString();
		return friendInfo;
	}

	@Override
	public FriendInfo[] newArray(int size) {
		return newFriendInfoArray(size);
	}

	public FriendInfo[] newFriendInfoArray(int size) {
		return new FriendInfo[size];
	}
	
}
