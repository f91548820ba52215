/*
 * Maps the cursor's current row to one object of type T.
 */
package com.beldatix.mobile.core.sql;

import android.database.Cursor;

/**
 * 把游标当前行转换为对象
 */
public interface CursorTransferable<T> {
	T transfer(Cursor cursor);
}
