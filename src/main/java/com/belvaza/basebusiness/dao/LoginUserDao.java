/*
 * Gives SQLite access to the userdatalist table of login users. Each row holds loginUserId,
 * mobile, picture URL and custom picture path. Saves and updates go through ContentValues on the
 * database handle fetched from BaseDao in the constructor. Lookup by mobile goes through
 * BaseDao.queryList with LoginUserCursorReader mapping the rows.
 */
package com.belvaza.basebusiness.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.basebusiness.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao extends BaseDao {

    public static final String LOGIN_USER_ID = "loginUserId";
    public static final String CUSTOM_PIC_PATH = "customPicPath";
    public static final String USER_PIC_URL = "userpicurl";
    public static final String MOBILE = "mobile";

    public static final String TABLE_NAME = "userdatalist";
    public static final String INSERT_SQL = "insert into " + TABLE_NAME + "(" + LOGIN_USER_ID + "," + CUSTOM_PIC_PATH + "," + USER_PIC_URL + "," + MOBILE + ")"
            + " values(?,?,?,?)";
    public static final String UPDATE_SQL = "update "
            + TABLE_NAME
            + " set "
            + CUSTOM_PIC_PATH
            + "=?,"
            + USER_PIC_URL
            + "=?,"
            + MOBILE
            + "=?"
            + "where "
            + LOGIN_USER_ID + "=?";
    /**
     * The single placeholder is bound to the mobile argument in findByMobile.
     */
    private static final String SELECT_BY_MOBILE_SQL = "select * from " + TABLE_NAME + " where " + MOBILE
            + "=? ";
    private static final String DELETE_SQL = "delete " + "usindexerdatalist where " + LOGIN_USER_ID + "=?";

    public String cachedUserId;
    public String DB_NAME = "loginUserData.db";

    private LoginUserCursorReader cursorReader = new LoginUserCursorReader();

    /**
     * Fetched once in the constructor. clearUsers fetches its own handle instead.
     */
    private SQLiteDatabase database;

    public LoginUserDao() {
        database = getDatabase();
    }


    /**
     * Returns the new row ID from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long saveUser(LoginUserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(LOGIN_USER_ID, userInfo.getId());
        values.put(MOBILE, userInfo.getMobile());
        values.put(USER_PIC_URL, userInfo.getUserpicurl());
        values.put(CUSTOM_PIC_PATH, userInfo.getCustomPicPath());
        long id = database.insert(TABLE_NAME, null, values);
        return id;
    }

    /**
     * A null where clause deletes every row. The return value is the number of rows removed.
     */
    public int clearUsers() {
        SQLiteDatabase database = getDatabase();
        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * Rewrites every column of the rows whose loginUserId matches, and returns the number of rows
     * changed, widened to long. A result of 0 means no such user row exists.
     */
    public long updateUser(LoginUserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(LOGIN_USER_ID, userInfo.getId());
        values.put(MOBILE, userInfo.getMobile());
        values.put(USER_PIC_URL, userInfo.getUserpicurl());
        values.put(CUSTOM_PIC_PATH, userInfo.getCustomPicPath());
        // The ID is bound as text, so an ID of 42 becomes the argument "42".
        long id = database.update(TABLE_NAME, values, LOGIN_USER_ID + "=?", new String[]{String.valueOf(userInfo.getId())});
        return id;
    }

    /**
     * Returns the first matching row. When nothing matches, it returns an empty LoginUserInfo
     * instead of null, so callers must check its fields.
     */
    public LoginUserInfo findByMobile(String mobile) {
        List<LoginUserInfo> list = new ArrayList<LoginUserInfo>();
        queryList(SELECT_BY_MOBILE_SQL, list, cursorReader, new String[]{mobile});
        return list.size() > 0 ? list.get(0) : new LoginUserInfo();
    }
}
