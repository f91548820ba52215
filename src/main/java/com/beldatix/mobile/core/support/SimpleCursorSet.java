/*
 * Converts the cursor's current row with the given transferable and adds the result to the list,
 * skipping null results; moving the cursor is up to the caller.
 */
package com.beldatix.mobile.core.support;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorToCollection;
import com.beldatix.mobile.core.sql.CursorTransferable;

import java.util.List;

/**
 * 逐行转换，转换结果为 null 的行不加入集合
 */
public class SimpleCursorSet implements CursorToCollection {
	@Override
	public <T> void addToCollection(Cursor cursor, CursorTransferable<T> transferable, List<T> collection) {
		T value = transferable.transfer(cursor);
		if (value != null) {
			collection.add(value);
		}
	}
}
