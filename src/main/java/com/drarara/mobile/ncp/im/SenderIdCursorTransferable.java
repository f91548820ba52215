/*
 * Reads the senderId column of the cursor's current row as a Long, so CursorTransferable mapping
 * yields sender IDs.
 */
package com.drarara.mobile.ncp.im;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;

public class SenderIdCursorTransferable implements CursorTransferable {

	public Long getSenderId(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("senderId"));
	}

	@Override
	public Object transfer(Cursor cursor) {
		return getSenderId(cursor);
	}

}
