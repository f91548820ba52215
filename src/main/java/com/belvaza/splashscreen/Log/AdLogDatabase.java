/*
 * Stores ad request log entries in the SQLite table log_ad_db through the database handle
 * inherited from BaseDao. insertAd adds one row per request, updateAd rewrites a row found by its
 * id, queryAll reads every row back as LogADInfo objects, and deleteAll empties the table. All
 * methods share the single handle taken in the constructor.
 */
package com.belvaza.splashscreen.Log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AdLogDatabase extends BaseDao {

	/**
	 * Taken once from BaseDao in the constructor and used by every query and write below.
	 */
	private SQLiteDatabase	database;
	public static final int DB_VERSION = 1;
	private static final String ID_COLUMN = "id";
	public static final String AD_TYPE_COLUMN = "adType";
	private static final String IFLY_ID_COLUMN = "iflyId";
	private static final String REQ_TIME_COLUMN = "reqTime";
	private static final String RESULT_COLUMN = "result";
	private static final String AD_CONTENT_COLUMN = "adContent";
    private static final String TYPE_COLUMN = "type";
	private static final String TABLE_NAME = "log_ad_db";

	public AdLogDatabase() {
		super();
		database = getDatabase();
	}

	/**
	 * Builds a LogADInfo from the cursor's current row, finding each column by name. It returns
	 * null only when the cursor itself is null. The id column is not copied into the result.
	 */
	private LogADInfo parseCursor(Cursor cursor) {
		LogADInfo adInfo = null;
		if (cursor != null) {
			adInfo = new LogADInfo();
			adInfo.setAdType(cursor.getString(cursor.getColumnIndex(AD_TYPE_COLUMN)));
			adInfo.setIflyId(cursor.getString(cursor.getColumnIndex(IFLY_ID_COLUMN)));
			adInfo.setDate(cursor.getLong(cursor.getColumnIndex(REQ_TIME_COLUMN)));
			adInfo.setResult(cursor.getString(cursor.getColumnIndex(RESULT_COLUMN)));
			adInfo.setAdContent(cursor.getString(cursor.getColumnIndex(AD_CONTENT_COLUMN)));
            adInfo.setType(cursor.getString(cursor.getColumnIndex(TYPE_COLUMN)));
		}
		return adInfo;
	}

	/**
	 * Applies cv to every row whose id column equals the given id and returns the number of rows
	 * changed. If no row matches, it returns 0.
	 */
	public int updateById(String id, ContentValues cv) {
		return database.update(TABLE_NAME, cv, ID_COLUMN + " = ?", new String[] { id });
	}

	/**
	 * 插入一条数据
	 * @param adType    广告类型
	 * @param date      请求时间
	 * @param type      类型
	 * @param iflyId    请求唯一Id
	 * @param result    请求结果
	 * @param adContent 结果内容
	 */
	public long insertAd(String adType, long date, String  type,String iflyId,String result, String adContent) {
		// Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
		ContentValues initialValues = new ContentValues();
		initialValues.put(AD_TYPE_COLUMN, adType);
        initialValues.put(TYPE_COLUMN, type);
		initialValues.put(REQ_TIME_COLUMN, date);
		initialValues.put(IFLY_ID_COLUMN, iflyId);
		initialValues.put(RESULT_COLUMN, result);
		initialValues.put(AD_CONTENT_COLUMN, adContent);
		return database.insert(TABLE_NAME, null, initialValues);
	}

	/**
	 * Walks every row of the table in the order the query returns them, converting each with
	 * parseCursor. If an exception occurs while reading, it is logged and the rows collected up to
	 * that point are returned.
	 */
	public ArrayList <LogADInfo> queryAll(long date) {
		List<LogADInfo> itemModels = new ArrayList<LogADInfo>();
		Cursor cursor = database.query(TABLE_NAME, new String[] { "*" }, null, null, null, null, null);
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						LogADInfo adInfo = parseCursor(cursor);
						itemModels.add(adInfo);
					} while (cursor.moveToNext());
				}
			}
		}
		catch (Exception e) {
			Logger2.debug("获取广告数据异常:" + e);
		}
		finally {
			cursor.close();
		}
		return (ArrayList<LogADInfo>) itemModels;
	}

	//清空
	public int deleteAll() {
		// Deletes every row and returns how many were removed.
		return database.delete(TABLE_NAME, null, null);
	}

	//更新log本地数据库
	public int updateAd(String adType, long reqTime, String  id, String iflyId, String result, String adContent) {
		// Rewrites adType, reqTime, iflyId, result and adContent for the row with the given id.
		// The type column is left unchanged. The row count comes from updateById.
		ContentValues values = new ContentValues();
		values.put(AD_TYPE_COLUMN, adType);
		values.put(REQ_TIME_COLUMN, reqTime);
		values.put(IFLY_ID_COLUMN, iflyId);
		values.put(RESULT_COLUMN, result);
		values.put(AD_CONTENT_COLUMN, adContent);
		return updateById(id, values);
	}

}
