/*
 * Keeps JSON strings in the t_cache table keyed by a url string plus the signed-in user id, so
 * each user reads only their own entries. One shared instance holds the database; reads, updates
 * and deletes run on the caller's thread, while cacheJson hands new entries to CacheWriteThread,
 * which uses the package-visible database, hasCache and buildValues. Fixed key strings go in the
 * url column to hold home, home choice and school data; each save checks hasCache first to pick
 * insert or update.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.utils.Logger2;

/**
 * 缓存该用户存储的数据
 * 
 */
public class CacheStore extends BaseDao {

    /**
     * Package-visible so CacheWriteThread writes through the same handle this instance opened.
     */
    SQLiteDatabase database;

    /**
     * 表名
     */
    private static final String TABLE_CACHE = "t_cache";

    /**
     * 用户ID字段名
     */
    private static final String COLUMN_USER_ID = "userid";

    /**
     * URL字段名
     */
    private static final String COLUMN_URL = "url";

    /**
     * json字段
     */
    private static final String COLUMN_JSON = "json";
    /**
     * 日期字段
     */
    private static final String COLUMN_DATE = "date";

    /**
     * 根据用户ID与URL查询
     */
    private static final String QUERY_BY_URL_AND_USER = "select * from " + TABLE_CACHE + " where " + COLUMN_URL + "=? and " + COLUMN_USER_ID + "=?";

    /**
     * 按URL与用户ID匹配的条件
     */
    private static final String WHERE_URL_AND_USER = COLUMN_URL + "=? and " + COLUMN_USER_ID + "=?";

    /**
     * 根据URL查询
     */
    private final String QUERY_BY_URL = "select * from " + TABLE_CACHE + " where " + COLUMN_URL + "=?";

    /**
     * 首页URL缓存key
     */
    private static final String KEY_HOME = "URL_KEY_HOME";

    /**
     * 首页choice缓存key
     */
    private static final String KEY_HOME_CHOICE = "URL_KEY_HOME_CHOICE";

    /**
     * 学校缓存key
     */
    private static final String KEY_SCHOOL = "URL_KEY_SCHOOL";

    /**
     * 根据用户ID与URL删除
     */
    private static final String DELETE_BY_USER_AND_URL = "delete from " + TABLE_CACHE + " where " + COLUMN_USER_ID + "=? and " + COLUMN_URL + "=?";

    /**
     * Fetches the database once; every method afterwards uses this field.
     */
    private CacheStore() {
        database = getDatabase();
    }

    private static CacheStore instance = null;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    /**
     * 解释查询结果
     */

    private String queryJsonRaw(String sql, String[] param) {
        Cursor cursor = null;
        String json = null;
        try {
            cursor = database.rawQuery(sql, param);
            // Only the first matching row is read; no row leaves json null.
            if (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex(COLUMN_JSON));
            }
        } catch (Exception e) {
            // Any query error is printed and the caller gets null, the same as a missing entry.
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return json;
    }

    /**
     * 获取当前USERID
     */

    private String currentUserId() {
        // Looked up on every call, so entries always follow whoever is signed in at that moment.
        return String.valueOf(BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo().getId());
    }

    final ContentValues buildValues(String url, String json) {
        String currentUserid = currentUserId();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, currentUserid);
        values.put(COLUMN_URL, url);
        values.put(COLUMN_JSON, json);
        // The date is restamped with the current time in milliseconds on both insert and update.
        values.put(COLUMN_DATE, System.currentTimeMillis());
        return values;
    }

    final boolean hasCache(String url) {
        Cursor cursor = database.rawQuery(QUERY_BY_URL_AND_USER, new String[] { url, currentUserId() });
        // True when at least one row matches the url for the current user.
        return (cursor != null && cursor.getCount() > 0);
    }

    /**
     * 添加JSON json字符串
     * 
     * @param url
     *            json所对应的请求地址
     */
    public void cacheJson(final String url, final String json) {
        Logger2.debug("insertJsonCache---->" + url);
        // The write runs on a new thread and this method returns before the row exists, so a
        // queryJson right after may still see no data or the old data.
        CacheWriteThread cacheWriteThread = new CacheWriteThread(this, url, json);
        cacheWriteThread.start();
    }

    /**
     * 更新json数据
     * 
     * @param url
     * @param json
     */
    public int updateJson(String url, String json) {
        Logger2.debug("updataCacheJsonData---->" + url);
        int result = 0;
        // An empty or null url returns 0 without touching the database.
        if (!TextUtils.isEmpty(url)) {
            String[] args = new String[] { url, currentUserId() };
            ContentValues values = buildValues(url, json);
            // Returns the number of rows updated, 0 when no row matches the url and user.
            result = database.update(TABLE_CACHE, values, WHERE_URL_AND_USER, args);
        }
        return result;
    }

    /**
     * 获取缓存首页URL
     */
    public String getHomeUrl() {
        return queryJson(KEY_HOME);
    }

    /**
     * 获取缓存的首页choice数据
     */
    public String getHomeChoiceUrl() {
        return queryJson(KEY_HOME_CHOICE);
    }

    /**
     * 保存首页JSON URL 到数据库
     * 
     * @param json
     */
    public void saveHomeUrl(String json) {
        // The check happens here at save time; the insert path checks again inside the write
        // thread before inserting.
        if (!hasCache(KEY_HOME)) {
            cacheJson(KEY_HOME, json);
        } else {
            updateJson(KEY_HOME, json);
        }
    }

    /**
     * 获取学校信息
     * 
     */
    public String getSchoolUrl() {
        return queryJson(KEY_SCHOOL);
    }

    /**
     * 保存首页choice数据
     * 
     * @param json
     */
    public void saveHomeChoiceUrl(String json) {

        if (!hasCache(KEY_HOME_CHOICE)) {
            cacheJson(KEY_HOME_CHOICE, json);
        } else {
            updateJson(KEY_HOME_CHOICE, json);
        }
    }

    public void clearCache() {
        try {
            // Removes cached entries for every user, not only the current one; errors are logged
            // and ignored.
            database.delete(TABLE_CACHE, null, null);
        } catch (Exception e) {
            Logger2.error(e, "clean error");
        }
    }

    public void saveSchoolUrl(String json) {
        if (!hasCache(KEY_SCHOOL)) {
            cacheJson(KEY_SCHOOL, json);
        } else {
            updateJson(KEY_SCHOOL, json);
        }
    }

    /**
     * 根据提供的URL地址查询缓存的JSON
     * 
     * @param url
     */

    public String queryJson(String url) {
        Logger2.debug("queryJson----->" + url);
        String userId = currentUserId();
        String json = null;
        if (!TextUtils.isEmpty(String.valueOf(userId))) {
            json = queryJsonRaw(QUERY_BY_URL_AND_USER, new String[] { url, String.valueOf(userId) });
        } else {
            Logger2.debug("queryJson--failed-->");
        }
        return json;
    }

    /**
     * 删除此URL所对应的缓存
     * 
     * @param url
     */
    public void deleteJson(String url) {
        Logger2.debug("deleteJson---->" + url);

        String userId = currentUserId();

        // Nothing is deleted unless both url and user id are non-empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(userId)) {
            database.execSQL(DELETE_BY_USER_AND_URL, new Object[] { userId, url });
        }
    }
}
