/*
 * Records timestamped event logs in the log_db table and deletes or reads them in bulk by click
 * time, user id and type. Every time filter compares clickTime with a strict < or >, so a row
 * exactly at a bound is never matched. Query methods walk the cursor from the first row, build a
 * LogInfo per row with readLogInfo, order by id and close the cursor in a finally block. An
 * exception while reading is swallowed, and the rows read so far are returned. Methods taking date
 * strings convert them to epoch milliseconds with Date.parse before comparing.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.mobile.ncp.im.entities.LogInfo;
import com.beldatix.mobile.db.BaseDao;

import java.util.ArrayList;
import java.util.Date;

/**
 * 日志
 */
public class LogDao extends BaseDao {
	/** 日志表名 */
	private static final String TABLE_NAME = "log_db";
	/** 唯一id 数据表字段名 */
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_USER_ID = "userID";
	/** 点击时间 */
	private static final String COLUMN_CLICK_TIME = "clickTime";
	/** 点击id */
	private static final String COLUMN_CLICK_ID = "clickID";
	/** 事件名 */
	private static final String COLUMN_EVENT_NAME = "eventName";
	/** 页面名 */
	private static final String COLUMN_PAGE_NAME = "pageName";
	/** 类型内容 */
	private static final String COLUMN_TYPE_CONTENT = "typeContent";
	/** 记录类型 */
	private static final String COLUMN_TYPE = "type";
	public static final int CODE_MINUS_3 = -3;
	public static final int CODE_MINUS_1 = -1;
	public static final int CODE_MINUS_2 = -2;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int CODE_26 = 26;
	public static final int CODE_27 = 27;
	/**
	 * Taken once in the constructor and shared by all methods.
	 */
	private SQLiteDatabase database = null;

	public LogDao() {
		database = getDatabase();
	}

	/**
	 * Returns null only for a null cursor; otherwise it copies the current row's eight columns.
	 * The queries here select * so every column read is present.
	 */
	private LogInfo readLogInfo(Cursor c) {
		LogInfo LogInfo = null;
		if (c != null) {
			LogInfo = new LogInfo();
			LogInfo.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
			LogInfo.setClickId(c.getString(c.getColumnIndex(COLUMN_CLICK_ID)));
            LogInfo.setUserID(c.getString(c.getColumnIndex(COLUMN_USER_ID)));
			LogInfo.setClickTime(c.getLong(c.getColumnIndex(COLUMN_CLICK_TIME)));
			LogInfo.setEventName(c.getString(c.getColumnIndex(COLUMN_EVENT_NAME)));
			LogInfo.setPageName(c.getString(c.getColumnIndex(COLUMN_PAGE_NAME)));
			LogInfo.setTypeContent(c.getString(c.getColumnIndex(COLUMN_TYPE_CONTENT)));
			LogInfo.setType(c.getInt(c.getColumnIndex(COLUMN_TYPE)));
		}
		return LogInfo;
	}

    /**
     * 删除大于从start时间到end时间的所有数据
     * @param start
     * @param end
     * @param userID
     * @return
     */
	public int deleteByTimeRangeAndUser(long start, long end,String userID) {
		// Both bounds are exclusive. With start 1000 and end 2000, the user's rows at 1001 through
		// 1999 are deleted and rows at 1000 or 2000 stay. Returns the number of rows deleted.
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "> ? and " + COLUMN_CLICK_TIME + "< ? and "+COLUMN_USER_ID+"=?",
				new String[]{String.valueOf(start), String.valueOf(end),userID});
	}

    /**
     * 删除所有userID 对应的小于time时间的log信息
     * @param time
     * @param userID
     * @return
     */
	public int deleteBeforeByUser(long time,String userID) {
		// Deletes the user's rows whose clickTime is strictly before time.
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "< ? and "+COLUMN_USER_ID+"=? ",
				new String[]{String.valueOf(time),userID});
	}

    /**
     * 删除所有type 对应的小于time时间的log信息
     * @param time
     * @param userID
     * @param type
     * @return
     */
	public int deleteBeforeByType(long time,String userID,int type) {
		// Removes rows of any user whose clickTime is before time and whose type equals type, and
		// returns how many were removed.
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "< ? and "+COLUMN_TYPE+" = ? ",
				new String[]{String.valueOf(time),String.valueOf(type)});
	}

	/**
	 * Writes whichever columns values holds to the row with this id; returns 0 when no row has it.
	 */
	public int updateById(String id,ContentValues values) {
		return database.update(TABLE_NAME, values, COLUMN_ID+ " = ?",
				new String[]{id});
	}

	/**
	 * Removes a log only when both its id and its user match.
	 */
	public int deleteByIdAndUser(String id,String userID){
		return database.delete(TABLE_NAME, COLUMN_ID + " = ? and " + COLUMN_USER_ID + "=?",
				new String[]{id,userID});
	}

    /**
	 * 根据两个date格式时间，删除两个时间段之间的数据
	 * @param startDate
	 * @param endDate
	 * @param userID
     * @return
     */
	public int deleteByDateRange(String startDate,String endDate,String userID){
		long  start = 0;
		long  end = 0;
		// Date.parse throws IllegalArgumentException on text it cannot read, which ends the call
		// before anything is deleted. As in deleteByTimeRangeAndUser, both bounds are exclusive.
		start = Date.parse(startDate);
		end = Date.parse(endDate);
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "> ? and " + COLUMN_CLICK_TIME + "< ? and "+COLUMN_USER_ID+"=?",
				new String[]{String.valueOf(start), String.valueOf(end),userID});
	}

	/**
	 * Leaves clickTime and type untouched and overwrites the five other fields; a null argument
	 * stores NULL.
	 */
	public int updateLogContent(String id, String userID, String clickId, String eventName,
								String pageName, String typeContent) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_USER_ID,userID);
		values.put(COLUMN_CLICK_ID, clickId);
		values.put(COLUMN_EVENT_NAME, eventName);
		values.put(COLUMN_PAGE_NAME, pageName);
		values.put(COLUMN_TYPE_CONTENT, typeContent);
		return updateById(id,values);
	}

    /**
     * 插入一条log信息
     * @param userID
     * @param clickTime
     * @param type
     * @param clickId
     * @param eventName
     * @param pageName
     * @param typeContent
     * @return
     */
	public long insertLog(String userID,long clickTime, int type, String clickId, String eventName,
								   String pageName, String typeContent) {
		// Returns the new row id, or -1 if SQLite refuses the row. The id column is not supplied
		// here.
		ContentValues values = new ContentValues();
		values.put(COLUMN_USER_ID,userID);
		values.put(COLUMN_TYPE, type);
		values.put(COLUMN_CLICK_TIME, clickTime);
		values.put(COLUMN_CLICK_ID, clickId);
		values.put(COLUMN_EVENT_NAME, eventName);
		values.put(COLUMN_PAGE_NAME, pageName);
		values.put(COLUMN_TYPE_CONTENT, typeContent);
		return database.insert(TABLE_NAME, null, values);
	}


	/**
	 * Removes rows of any user whose clickTime is before time and whose type is strictly greater
	 * than type; e.g. type 5 removes types 6 and up.
	 */
	public int deleteBeforeTypeAbove(long time,String userID,int type){
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "< ? and "+COLUMN_TYPE+" > ? ",
				new String[]{String.valueOf(time),String.valueOf(type)});
	}
    /**
     * 删除date日期前的日志数据
     * @param date
     * @return
     */
	public int deleteBeforeDateByUser(String date,String userID){
		long d = 0;
		// Date.parse gives epoch milliseconds, or throws IllegalArgumentException if it cannot
		// read the date. Rows at exactly that instant are kept.
		d = Date.parse(date);
		return database.delete(TABLE_NAME, COLUMN_CLICK_TIME + "< ? and " +
				COLUMN_USER_ID+"=?",
                new String[]{String.valueOf(d),userID});
	}

    /**
     * 查找小于time时间的userID对应的所以日志
     * @param time
     * @param userID
     * @return
     */

    public ArrayList<LogInfo> queryLogsBeforeByUser(long time,String userID) {
        // Results come in ascending id order. An exception inside the loop is swallowed, and the
        // logs collected so far are returned.
        ArrayList<LogInfo> list = new ArrayList<LogInfo>();
        Cursor c = database.query(TABLE_NAME,
                new String[]{"*"},
                COLUMN_CLICK_TIME + " < ? and "+COLUMN_USER_ID+"=?",
                new String[]{String.valueOf(time),userID}, null, null, COLUMN_ID);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    LogInfo log = readLogInfo(c);
                    list.add(log);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 查找小于time时间的type 对应的所以日志
     * @param time
     * @param userID
     * @return
     */
    public ArrayList<LogInfo> queryLogsBeforeByType(long time,String userID,int type) {
        ArrayList<LogInfo> list = new ArrayList<LogInfo>();
        // Returns logs of every user with exactly this type before time, in id order.
        Cursor c = database.query(TABLE_NAME,
                new String[]{"*"},
                COLUMN_CLICK_TIME + " < ? and "+COLUMN_TYPE+" = ? ",
                new String[]{String.valueOf(time),String.valueOf(type)}, null, null, COLUMN_ID);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    LogInfo log = readLogInfo(c);
                    list.add(log);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 查找小于date日期对应的日志数据
     *
     * @param date
     * @param userID
     * @return
     */
	public ArrayList<LogInfo> queryLogsBeforeDateByUser(String date,String userID) {
		ArrayList<LogInfo> LogInfoList = new ArrayList<LogInfo>();
		long d = 0;
		// Parses the date as deleteBeforeDateByUser does, so an unreadable string throws before
		// the query runs.
		d = Date.parse(date);
		Cursor c = database.query(TABLE_NAME,
				new String[]{"*"},
				COLUMN_CLICK_TIME + " < ? and "+COLUMN_USER_ID+"=?",
                new String[]{String.valueOf(d),userID}, null, null, COLUMN_ID);
		try {
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						LogInfo LogInfo = readLogInfo(c);
						LogInfoList.add(LogInfo);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			c.close();
		}
		return LogInfoList;
	}

	/**
	 * Combines all three filters: the user's logs before time whose type is greater than type,
	 * e.g. type 0 returns types 1 and up for that user.
	 */
	public ArrayList<LogInfo> queryLogsByUserAndTypeAbove(long time,String userID,int type) {
		ArrayList<LogInfo> list = new ArrayList<LogInfo>();
		Cursor c = database.query(TABLE_NAME,
				new String[]{"*"},
				COLUMN_CLICK_TIME + " < ? and "+COLUMN_USER_ID+"= ? and "+COLUMN_TYPE+" > ? ",
				new String[]{String.valueOf(time),userID,String.valueOf(type)}, null, null, COLUMN_ID);
		try {
			if (c != null && c.moveToFirst()) {
				do {
					LogInfo log = readLogInfo(c);
					list.add(log);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			c.close();
		}
		return list;
	}
}
