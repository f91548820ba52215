/*
 * Tracks how many times each payment method was clicked on a given date, using the pay_cache
 * table. The database handle is taken once in the constructor and used by every method. Callers
 * read a count with getCount and then write it with insertCount or updateCount. getCount returns 0
 * both when no row exists and when a row holds 0. Daily totals come from sumCountByDate, and
 * deleteBeforeDate prunes old rows.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;

public class PayCacheDao extends BaseDao {


    private static final String TABLE_NAME = "pay_cache";

    private static final String COLUMN_PAY_METHOD_ID = "payMethodId";
    private static final String COLUMN_PAY_METHOD_COUNT = "payMethodCount";
    private static final String COLUMN_CLICK_DATE = "clickDate";


    /**
     * Obtained once at construction and shared by every query, so it is not fetched again for each
     * call.
     */
    private SQLiteDatabase db;

    public PayCacheDao() {
        db = getDatabase();
    }


    /**
     * 取得指定日期点击次数
     *
     * @param id         支付方式id
     * @param clickDate  点击日期
     * @return 点击次数 ：如果当天没有点击过则返回0
     */
    public int getCount(String id, String clickDate) {
        String selection = COLUMN_PAY_METHOD_ID + "=? and " + COLUMN_CLICK_DATE + "=?";
        // id is already a String, so this concatenation only matters for null, which becomes the
        // text "null".
        String[] selectionArgs = {id + "", clickDate};
        int count = 0;
        Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        // Only the first matching row is read; the cursor is closed before the method returns in
        // both cases.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_METHOD_COUNT));
        }
        cursor.close();
        return count;
    }


    /**
     * 插入点击记录
     *
     * @param id         支付方式id
     * @param clickDate  点击日期
     * @param count      点击次数
     */
    public long insertCount(String id, String clickDate, int count) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PAY_METHOD_ID, id);
        values.put(COLUMN_CLICK_DATE, clickDate);
        values.put(COLUMN_PAY_METHOD_COUNT, count);
        return db.insert(TABLE_NAME, null, values);
    }


    /**
     * 更新支付方法点击效果
     *
     * @param id            点击对象id
     * @param clickDate     点击日期
     * @param count         点击次数
     */
    public int updateCount(String id, String clickDate, int count) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CLICK_DATE, clickDate);
        values.put(COLUMN_PAY_METHOD_COUNT, count);
        String whereClause = COLUMN_PAY_METHOD_ID + "=?";
        String[] whereArgs = {id + ""};
        return db.update(TABLE_NAME, values, whereClause, whereArgs);
    }


    /**
     * 取得某天点击总数
     *
     * @param clickDate  点击日期
     */
    public int sumCountByDate(String clickDate) {
        // Aggregates the counts of all methods for the date into a single row, read at column 0.
        String sql = "select sum(payMethodCount) from pay_cache where clickDate=?";
        String[] selectionArgs = {clickDate};
        int count = 0;
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }


    /**
     * 删除某个日期之前的点击记录
     *
     * @return 删除记录数
     */
    public int deleteBeforeDate(String clickDate) {
        // The comparison is textual, so rows are removed in date order only when dates use a
        // zero-padded year-month-day layout that sorts lexicographically.
        String whereClause = COLUMN_CLICK_DATE + "< ?";
        String[] whereArgs = {clickDate};
        return db.delete(TABLE_NAME, whereClause, whereArgs);
    }

}
