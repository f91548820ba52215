/*
 * Caches lists of users who liked something, one row per liker, grouped under a selfId, shareId
 * and segment type. saveLikes writes a list in bulk inside its own transaction, while insertLikes
 * and deleteBySelfIdAndType accept a caller's handle so removing and re-inserting a list can share
 * one transaction. queryLikes reads rows back through the private LikeItemMapper, which restores
 * only the user id and icon.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.bbs.LikeListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞的列表数据表操作类
 */
public class LikeListDao extends BaseDao {
    public static final String TABLE_NAME = "table_like_list";
    public static final String COLUMN_SELF_ID = "colum_selfId";
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_SHARE_ID = "colum_shareId";
    public static final String COLUMN_ICON = "colum_icon";
    public static final String COLUMN_SEGMENT_TYPE = "colum_segmentType"; // 所属的分段类型

    /**
     * Matches rows on all three keys; the arguments must come in the order selfId, shareId,
     * segmentType.
     */
    private static final String SELECT_LIKES_SQL =
            "select * from " + TABLE_NAME + " where "
                    + COLUMN_SELF_ID + "=?"
                    + " and "
                    + COLUMN_SHARE_ID + "=?"
                    + " and "
                    + COLUMN_SEGMENT_TYPE + "=?";

    /**
     * 获取LikeListItem对象对应的ContentValues
     * @param selfId selfId
     * @param list list
     * @return
     */
    private ContentValues buildValues(long selfId, long shareId, String segmentType, LikeListItem list) {
        // Only the user id and icon come from the item; the three grouping keys come from the
        // caller.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SELF_ID, selfId);
        values.put(COLUMN_USER_ID, list.getUserId());
        values.put(COLUMN_SHARE_ID, shareId);
        values.put(COLUMN_ICON, list.getIcon());
        values.put(COLUMN_SEGMENT_TYPE, segmentType);
        return values;
    }

    /**
     * 根据selfId和分段类型删除数据表中对应的list
     * @param selfId
     * @return 受影响的行数
     */
    public int deleteBySelfIdAndType(long selfId, String segmentType, SQLiteDatabase db) {
        // A null handle falls back to the BaseDao database.
        if (db == null) {
            db = getDatabase();
        }
        return db.delete(TABLE_NAME, COLUMN_SELF_ID + "=?" + " and " + COLUMN_SEGMENT_TYPE + "=?",
                new String[]{String.valueOf(selfId), segmentType});
    }

    /**
     * 根据selfId查询数据表中对应selfId的list
     * @param selfId
     * @return 查询到的列表
     */
    public List<LikeListItem> queryLikes(long selfId, long shareId, String segmentType) {
        List<LikeListItem> list = new ArrayList<LikeListItem>();
        // queryList, inherited from BaseDao, is handed the mapper that turns each row into a
        // LikeListItem. The list is returned as it leaves it.
        queryList(SELECT_LIKES_SQL, list, new LikeItemMapper(),
                new String[]{String.valueOf(selfId), String.valueOf(shareId), segmentType});
        return list;
    }

    /**
     * 批量插入list
     * @param selfId
     * @param lists
     */
    public void saveLikes(long selfId, long shareId, String segmentType, List<LikeListItem> lists) {
        SQLiteDatabase db = getDatabase();
        // Runs every insert in one transaction, so the rows are committed together at
        // endTransaction once setTransactionSuccessful has marked it.
        db.beginTransaction();
        insertLikes(selfId, shareId, segmentType, lists, db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 批量插入list
     * @param selfId
     * @param lists
     */
    public void insertLikes(long selfId, long shareId, String segmentType, List<LikeListItem> lists, SQLiteDatabase db) {
        // Each item becomes its own row. Each insert's return value is ignored;
        // SQLiteDatabase.insert reports failure by returning -1, so the loop goes on past a
        // refused row.
        for(LikeListItem list : lists) {
            db.insert(TABLE_NAME, null, buildValues(selfId, shareId, segmentType, list));
        }
    }

    /**
     * 清空表
     */
    public int deleteAll() {
        SQLiteDatabase db = getDatabase();
        return db.delete(TABLE_NAME, null, null);
    }


    private class LikeItemMapper implements CursorTransferable {


        @Override
        public Object transfer(Cursor cursor) {
            return parseLikeItem(cursor);
        }

        /**
         * Reads the user id and icon. customAvatar is true exactly when the icon is non-null and
         * non-empty, e.g. an empty icon string gives false.
         */
        public LikeListItem parseLikeItem(Cursor c) {
            LikeListItem l = new LikeListItem();
            l.setUserId(c.getLong(c.getColumnIndex(COLUMN_USER_ID)));
            l.setIcon(c.getString(c.getColumnIndex(COLUMN_ICON)));

            // 判断是否有自定义头像
            if (!TextUtils.isEmpty(l.getIcon())) {
                l.setCustomAvatar(true);
            } else {
                l.setCustomAvatar(false);
            }
            return l;
        }
    }
}
