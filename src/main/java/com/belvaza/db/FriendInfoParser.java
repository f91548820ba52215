/*
 * Builds a FriendInfo from the current row of a Cursor, reading each column by its name. The
 * transfer method exposes that same mapping through CursorTransferable, so code that walks a
 * cursor and accepts that interface can turn each row into a FriendInfo.
 */
package com.belvaza.db;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.belvaza.rest.entities.my.FriendInfo;

public class FriendInfoParser implements CursorTransferable {
	@Override
	public Object transfer(Cursor cursor) {
		return parseFriendInfo(cursor);
	}

	/**
	 * Reads only the row the cursor is already on; moving the cursor is up to the caller.
	 * getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing, so the
	 * query must select all twelve columns read here.
	 */
	public FriendInfo parseFriendInfo(Cursor cursor) {
		FriendInfo info = new FriendInfo();
		info.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
		info.setSex(cursor.getString(cursor.getColumnIndexOrThrow("sex")));
		info.setCustomName_(cursor.getString(cursor.getColumnIndexOrThrow("customName_")));
		info.setCustomPic(cursor.getString(cursor.getColumnIndexOrThrow("customPic")));
		
		info.setFlag(cursor.getString(cursor.getColumnIndexOrThrow("flag")));
		info.setFriendName(cursor.getString(cursor.getColumnIndexOrThrow("friendName")));
		info.setFriendNameJianpin(cursor.getString(cursor.getColumnIndexOrThrow("friendNameJianpin")));
		info.setFriendNamePinyin(cursor.getString(cursor.getColumnIndexOrThrow("friendNamePinyin")));
		info.setFriendNickName(cursor.getString(cursor.getColumnIndexOrThrow("friendNickName")));
		info.setFriendNickNameJianpin(cursor.getString(cursor.getColumnIndexOrThrow("friendNickNameJianpin")));
		info.setFriendNickNamePinyin(cursor.getString(cursor.getColumnIndexOrThrow("friendNickNamePinyin")));
		info.setIsDefault(cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")));
		return info;
	}
}
