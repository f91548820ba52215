/*
 * Reads and writes log rows, each holding an asn and a content value, in the table created by
 * MPayDatabaseHelper. open must be called before insert, query, exists or delete, because it
 * creates the helper and the writable database those methods use. close releases the database
 * through the helper.
 */
package com.drarara.mobile.ncp.ble.watchdata.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.drarara.mobile.ncp.ble.watchdata.util.network.res.SysLog;

public class SysLogDao {
	private MPayDatabaseHelper helper;
	/**
	 * Null until open() is called.
	 */
	private SQLiteDatabase database;

	private Context context;

	public final String tableName = "";
	public final String idColumn = "";
	public final String asnColumn = "";
	public final String contentColumn = "content";
	
	public SysLogDao(Context context) {
		this.context = context;
	}

	public long insert(SysLog log) {
		ContentValues contenValues = new ContentValues();
		contenValues.put(contentColumn, log.getContent());
		contenValues.put(asnColumn, log.getAsn());
		// Returns the new row id, or -1 if SQLiteDatabase.insert fails.
		return database.insert(tableName, null, contenValues);
	}

	public Cursor queryLatest(String[] from, String asn) {
		Cursor cursor = database.query(tableName, from, "", new String[] { asn }, null, null, "id DESC");
		// The cursor is moved to its first row so callers can read from it directly. With no rows,
		// moveToFirst returns false and the cursor stays before the first position.
		if (null != cursor && !cursor.isFirst()) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Opens the DB connection along with a helper instance
	 * 
	 * @throws SQLiteException
	 */
	public SysLogDao open() throws SQLiteException {
		helper = new MPayDatabaseHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	/**
	 * 判断content是否存在
	 */
	public boolean exists(String asn, String content) {
		Cursor cursor = null;
		boolean exist = false;
		try {
			cursor = database.query(tableName, new String[] { idColumn }, "asn=? AND content=?", new String[] { asn, content }, null, null, null);
			if (null != cursor && !cursor.isFirst()) {
				cursor.moveToFirst();
				// The result depends on the row count, not on whether moveToFirst succeeded.
				if (cursor.getCount() > 0) {
					exist = true;
				}
			}
		} catch (Exception e) {
			// A failed query is logged and reported as false, the same as no match.
			Log.e("checkExits", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exist;
	}

	/**
	 * Closes the database connection
	 */
	public void close() {
		helper.close();
	}

	/**
	 * 删除content
	 */
	public boolean delete(String asn, String content) {
		int delete = database.delete(tableName, "asn=? AND content=?", new String[] { asn, content });
		// Returns true when at least one row matched; every row with that asn and content is
		// deleted.
		return delete > 0;
	}
}
