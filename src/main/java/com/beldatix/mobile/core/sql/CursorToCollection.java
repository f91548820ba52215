package com.beldatix.mobile.core.sql;

import android.database.Cursor;

import java.util.List;

/**
 * 把游标当前行转换后加入集合
 */
public interface CursorToCollection {
	<T> void addToCollection(Cursor cursor, CursorTransferable<T> transferable, List<T> collection);
}
