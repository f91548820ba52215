/*
 * Keeps a cache of string values by key in the h5_cache table, stamping each row with a formatted
 * save time. One lazily created instance holds the database taken from BaseDao. hasKey lets a
 * caller choose between updateValue and insertCache, since insertCache adds a row without looking
 * for an existing key.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class H5CacheDao extends BaseDao {

    private static H5CacheDao instance;
    private static final String TABLE_NAME = "h5_cache";
    private static final String ID = "id";
    private static final String USER_ID = "user_id";
    private static final String KEY = "h5_key";
    private static final String VALUE = "h5_value";
    private static final String SAVE_TIME = "save_time";
    /**
     * Save time is stored as text in year-month-day hour:minute:second form, on a 24-hour clock.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private SQLiteDatabase database = null;

    private H5CacheDao() {
        database = getDatabase();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static H5CacheDao getInstance() {
        if (instance == null) {
            instance = new H5CacheDao();
        }
        return instance;
    }

    /**
     * Matches on key alone, not user, so every row with that key gets the new value and save time.
     * Returns how many rows changed, 0 if none.
     */
    public int updateValue(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(VALUE, value);
        cv.put(SAVE_TIME, dateFormat.format(Calendar.getInstance().getTime()));
        String[] args = {key};
        return database.update(TABLE_NAME, cv, "h5_key=?", args);
    }

    public long insertCache(long userId, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(KEY, key);
        values.put(VALUE, value);
        values.put(SAVE_TIME, dateFormat.format(Calendar.getInstance().getTime()));
        return database.insert(TABLE_NAME, null, values);
    }

    public int clearAll() {
        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * True if at least one row has this key, whatever its user.
     */
    public boolean hasKey(String key) {
        String[] args = {key};
        Cursor cursor = database.query(TABLE_NAME, null, "h5_key=?", args, null, null, null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }

    /**
     * Returns the value of the first row with this key, or the initial empty string when no row
     * has it.
     */
    public String getValue(String key) {
        String returnString = "";
        String[] columns = {VALUE};
        String[] args = {key};
        Cursor cursor = database.query(TABLE_NAME, columns, "h5_key=?", args, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            returnString = cursor.getString(cursor.getColumnIndex(VALUE));
        }
        cursor.close();
        return returnString;
    }

    public int deleteByKey(String key) {
        String[] args = {key};
        return database.delete(TABLE_NAME, "h5_key= ?", args);
    }

}
