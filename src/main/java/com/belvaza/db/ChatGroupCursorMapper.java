/*
 * Turns the current row of a cursor over the chat group table into a ChatGroupInfo, using the
 * column names ChatGroupDao defines; transfer is the generic entry point that query helpers call
 * for each row.
 */
package com.belvaza.db;

import android.database.Cursor;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.beldatix.mobile.core.sql.CursorTransferable;

public class ChatGroupCursorMapper implements CursorTransferable {

	@Override
	public Object transfer(Cursor cursor) {
		return toChatGroupInfo(cursor);
	}

	/**
	 * Reads only the row the cursor is on and never moves it; a missing column makes
	 * getColumnIndexOrThrow throw, and the status column is not copied into the result.
	 */
	public ChatGroupInfo toChatGroupInfo(Cursor cursor) {
		ChatGroupInfo chatGroup = new ChatGroupInfo();
		chatGroup.setIndex(cursor.getString(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_ID)));
		chatGroup.setName(cursor.getString(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_NAME)));
		chatGroup.setAdmin_id(cursor.getLong(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_ADMIN_ID)));
		chatGroup.setAdmin_name(cursor.getString(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_ADMIN_NAME)));
		chatGroup.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_USER_ID)));
		chatGroup.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_CREATE_TIME)));
		chatGroup.setItemCount(cursor.getInt(cursor.getColumnIndexOrThrow(ChatGroupDao.COLUMN_MEMCOUNT)));
		return chatGroup;
	}
}
