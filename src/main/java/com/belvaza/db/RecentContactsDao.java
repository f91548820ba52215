/*
 * Records recent chat partners for each user in t_recentcontacts, keyed by user id, contact id and
 * a group flag stored as 1 or 0, together with a last-contact time in milliseconds. insertContact
 * does not check for duplicates, so callers can use existsContact first and then choose
 * insertContact or updateLastContactTime. The read methods catch any exception, log it through
 * DebugUtil, close the cursor in finally through closeCursor, and return their default values.
 * getRecentContacts turns the newest rows into MessageInfo objects.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.db.BaseDao;

import java.util.LinkedList;

public class RecentContactsDao extends BaseDao {

    public static final String TABLE_NAME = "t_recentcontacts";
    public static final String COLUMN_STU_ID = "stuId";
    public static final String COLUMN_CONTACT_ID = "contid";
    public static final String COLUMN_USER_ID = "userid";
    public static final String COLUMN_IS_GROUP_CHAT = "isGpChat";
    public static final String COLUMN_LAST_CONTACT_TIME = "lastContactTime";

    /**
     * Handle obtained once in the constructor and shared by every method.
     */
    private SQLiteDatabase db;

    public RecentContactsDao() {
        db = getDatabase();
    }

    /**
     * The result is the cursor's row count for the user, and 0 when the query throws.
     */
    public int countContacts(long userid) { //用户的联系人总数目
        int count = 0;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{COLUMN_CONTACT_ID};
            String whereClause = COLUMN_USER_ID + "=?";
            String[] selectionArgs = {String.valueOf(userid)};
            cursor = db.query(TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
            // A freshly returned cursor sits before the first row, so isFirst is false and this
            // branch runs whenever the cursor is non-null.
            if (cursor != null && !cursor.isFirst()) {
                cursor.moveToFirst();
                count = cursor.getCount();
            }
        } catch (Exception e) {
            DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return count;
    }


    public long insertContact(String stuId, String id, Long userId, boolean isGroupChat) {//保存新增的聊天对象的联系方式，并不会去重
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_STU_ID, stuId);
        cv.put(COLUMN_USER_ID, userId);
        cv.put(COLUMN_CONTACT_ID, id);
        // The flag is stored as 1 or 0, matching the "1" and "0" strings that the where clauses
        // bind.
        cv.put(COLUMN_IS_GROUP_CHAT, isGroupChat == true ? 1 : 0);
        // Milliseconds give a fine-grained ordering key for the DESC sort in getRecentContacts.
        cv.put(COLUMN_LAST_CONTACT_TIME, System.currentTimeMillis());
        return db.insert(TABLE_NAME, null, cv);
    }


    /**
     * Returns an open cursor over all users' rows, already moved to the first row; the caller must
     * close it.
     */
    public Cursor queryColumns(String... columns) { //查询指定列
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        if (cursor != null && !cursor.isFirst()) {
            cursor.moveToFirst();
        }
        return cursor;
    }


    /**
     * The limit is passed as SQLite's LIMIT text after sorting by time descending, so a limit of
     * 20 yields at most the 20 newest rows. On an exception, the rows collected so far are
     * returned.
     */
    public LinkedList<MessageInfo> getRecentContacts(Long userId, int limit) {//按最近联系时间取出至多limit个联系人
        LinkedList<MessageInfo> alist = new LinkedList<MessageInfo>();
        Cursor cursor = null;
        try {
            String[] columns = new String[]{COLUMN_IS_GROUP_CHAT, COLUMN_STU_ID, COLUMN_CONTACT_ID};
            String whereClause = COLUMN_USER_ID + "=?";
            String[] selectionArgs = {String.valueOf(userId)};
            cursor = db.query(TABLE_NAME, columns, whereClause, selectionArgs, null, null,
                    COLUMN_LAST_CONTACT_TIME + " DESC",String.valueOf(limit));
            if (cursor != null && !cursor.isFirst()) {
                cursor.moveToFirst();
                // moveToFirst fails on an empty cursor, and this check keeps the do-while from
                // reading a row that does not exist.
                if (cursor.getCount() > 0) {
                    do {
                        MessageInfo m = new MessageInfo();
                        // Single chats also carry stuId as the charter, while group rows leave it
                        // unset; both kinds take contid as the user id.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_GROUP_CHAT)) == 0) {
                            // 单人聊天
                            m.setCharter(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STU_ID)));
                            m.setGroup(false);
                        } else {
                            m.setGroup(true);
                        }
                        m.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTACT_ID)));
                        alist.add(m);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            DebugUtil.logDebugWithTag("getAllContactsId", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return alist;
    }


    /**
     * Matches all three key columns; returns false when nothing matches or when the query throws.
     */
    public boolean existsContact(long userId, String contactId, boolean isGroupChat) {//检查联系人是否存在
        boolean exist = false;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{COLUMN_CONTACT_ID};
            String whereClause = COLUMN_USER_ID + "=? and " + COLUMN_CONTACT_ID + "=? and " + COLUMN_IS_GROUP_CHAT + "=?";
            String[] selectionArgs = {String.valueOf(userId), contactId, isGroupChat == true ? "1" : "0"};
            cursor = db.query(TABLE_NAME, columns, whereClause, selectionArgs, null, null, null);
            if (cursor != null && !cursor.isFirst()) {
                cursor.moveToFirst();
                int count = cursor.getCount();
                if (count > 0) {
                    exist = true;
                }
            }
        } catch (Exception e) {
            DebugUtil.logDebugWithTag("checkExits", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return exist;
    }


    /**
     * Returns true only when at least one row was deleted.
     */
    public boolean deleteByUserId(Long userId) {//删除该用户的联系人
        String whereClause = COLUMN_USER_ID + "=?";
        String[] whereArgs = {String.valueOf(userId)};
        return db.delete(TABLE_NAME, whereClause, whereArgs) > 0;
    }


    public boolean deleteContact(String contactId, Long userId, boolean isGroupChat) { //删除联系人
        String whereClause = COLUMN_USER_ID + "=? and " + COLUMN_CONTACT_ID + "=? and " + COLUMN_IS_GROUP_CHAT + "=?";
        // String.valueOf turns a null contactId into "null", which then matches only a row holding
        // that text.
        String[] whereArgs = {String.valueOf(userId), String.valueOf(contactId), isGroupChat ? "1" : "0"};
        return db.delete(TABLE_NAME, whereClause, whereArgs) > 0;
    }

    /**
     * Returns the number of rows updated; 0 tells the caller that no row exists for this user,
     * contact and flag.
     */
    public long updateLastContactTime(String contactId, Long userId, boolean isGroupChat) {//更新联系时间
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_CONTACT_TIME, System.currentTimeMillis());
        String whereClause = COLUMN_CONTACT_ID + "=? and " + COLUMN_USER_ID + "=? and " + COLUMN_IS_GROUP_CHAT + "=?";
        String[] whereArgs = {String.valueOf(contactId), String.valueOf(userId), isGroupChat == true ? "1" : "0"};
        return db.update(TABLE_NAME, values, whereClause, whereArgs);
    }


    /**
     * 删除与该联系人（或群）的聊天记录
     */
    public boolean deleteChatRecords(String contactId, Long userId, boolean isGroupChat) {
        ChatMessageDao messageDao = new ChatMessageDao();
        if (isGroupChat) {
            return messageDao.deleteGroupMessages(Long.parseLong(contactId));
        }
        return messageDao.deleteBothDirections(userId, Long.valueOf(contactId));
    }
}
