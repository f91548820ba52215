/*
 * Reads the first column of the current row as an Integer, returning null when the column is SQL
 * NULL.
 */
package com.beldatix.mobile.core.sql;

import android.database.Cursor;

/**
 * 读取查询结果第一列的整数值（如 count(*)）
 */
public class SingleValueTransfer implements CursorTransferable<Integer> {
	@Override
	public Integer transfer(Cursor cursor) {
		return cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
	}
}
