package com.belvaza.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 未读数提供者：保存各类未读数，更新时通知观察者（UnreadCountObserver）。
 */
public class NoReadNumberContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.drarara.qhus.noreadnumber";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/noread");

	private static final Map<String, Object> COUNTS = new HashMap<String, Object>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** 取某一类未读数，没有记录或不是数字时为 0 */
	public static int getCount(String key) {
		Object value;
		synchronized (COUNTS) {
			value = COUNTS.get(key);
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? 0 : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void putAll(ContentValues values) {
		if (values == null) {
			return;
		}
		synchronized (COUNTS) {
			for (String key : values.keySet()) {
				COUNTS.put(key, values.get(key));
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "name", "count" });
		synchronized (COUNTS) {
			for (String key : COUNTS.keySet()) {
				cursor.addRow(new Object[] { key, getCount(key) });
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		update(uri, values, null, null);
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (COUNTS) {
			COUNTS.clear();
		}
		notifyChanged();
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		putAll(values);
		notifyChanged();
		return values == null ? 0 : values.size();
	}

	private void notifyChanged() {
		if (getContext() != null) {
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		}
	}
}
