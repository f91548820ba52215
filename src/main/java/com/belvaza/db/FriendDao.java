/*
 * Keeps each user's friend list in the t_friend table, where a row is identified by the pair of
 * user id and friend id. saveFriend works as an upsert: it asks existsFriend first and then
 * updates or inserts. saveFriends applies a batch by flag, deleting entries flagged del and saving
 * the rest. Each save stamps the time column with the current clock, and getLastTime later reads
 * that back as the user's newest write. Reads that return friend objects go through the inherited
 * queryList with the shared FriendInfoParser.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendDao extends BaseDao {

    public static final String TABLE_NAME = "t_friend";

    public static final String COLUMN_USER_ID = "userid";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FRIEND_NAME = "friendName";
    public static final String COLUMN_FRIEND_NAME_PINYIN = "friendNamePinyin";
    public static final String COLUMN_FRIEND_NAME_JIANPIN = "friendNameJianpin";
    public static final String COLUMN_FRIEND_NICK_NAME = "friendNickName";
    public static final String COLUMN_FRIEND_NICK_NAME_PINYIN = "friendNickNamePinyin";
    public static final String COLUMN_FRIEND_NICK_NAME_JIANPIN = "friendNickNameJianpin";
    public static final String COLUMN_SEX = "sex";
    public static final String COLUMN_CUSTOM_NAME = "customName_";
    public static final String COLUMN_CUSTOM_PIC = "customPic";

    public static final String COLUMN_FLAG = "flag";
    public static final String COLUMN_IS_DEFAULT = "isDefault";
    public static final String COLUMN_TIME = "time";

    /**
     * Fixed friend id of the built-in default contact; addDefaultFriend checks for this id and
     * inserts it.
     */
    private static final long DEFAULT_FRIEND_ID = 66;

    public static final FriendInfoParser MAPPER = new FriendInfoParser();

    /**
     * Puts rows with the higher isDefault first, then sorts by nickname pinyin descending and, on
     * ties, by name pinyin ascending.
     */
    private static final String SELECT_BY_USER_ORDERED_SQL = String.format("SELECT * FROM %s WHERE %s=? ORDER BY %s desc, %s DESC, %s ASC", TABLE_NAME, COLUMN_USER_ID,COLUMN_IS_DEFAULT,
            COLUMN_FRIEND_NICK_NAME_PINYIN, COLUMN_FRIEND_NAME_PINYIN);

    /**
     * Uses the same ordering as the query above but keeps only rows whose isDefault is 0, so the
     * default contact is left out.
     */
    private static final String SELECT_NON_DEFAULT_SQL = String.format("SELECT * FROM %s WHERE %s=? AND %s==0 ORDER BY %s DESC, %s ASC", TABLE_NAME, COLUMN_USER_ID, COLUMN_IS_DEFAULT,
            COLUMN_FRIEND_NICK_NAME_PINYIN, COLUMN_FRIEND_NAME_PINYIN);
    
    /**
     * The user id fills the first placeholder and the friend id the second; findFriend passes its
     * arguments in that order.
     */
    private static final String SELECT_BY_ID_SQL = String.format("SELECT * FROM %s WHERE %s=? and %s=?",TABLE_NAME, COLUMN_USER_ID, COLUMN_ID);

    private SQLiteDatabase db;

    /**
     * Takes the database handle once, after the base constructor has run.
     */
    public FriendDao() {
        super();
        this.db = getDatabase();
    }

    /**
     * Returns the number of updated rows when the friend already exists, otherwise the new row id
     * from insert (-1 on failure). The stored time is always the current clock, not a value from
     * friendInfo.
     */
    public long saveFriend(FriendInfo friendInfo, long useId) {
        long n = 0;
        if (existsFriend(useId, friendInfo.getId())) {
            n = updateFriend(friendInfo, useId);
        } else {
            ContentValues newValues = new ContentValues();
            newValues.put(COLUMN_USER_ID, useId);
            newValues.put(COLUMN_ID, friendInfo.getId());
            newValues.put(COLUMN_FRIEND_NAME, friendInfo.getFriendName());
            newValues.put(FriendDao.COLUMN_FRIEND_NAME_PINYIN, friendInfo.getFriendNamePinyin());
            newValues.put(FriendDao.COLUMN_FRIEND_NAME_JIANPIN, friendInfo.getFriendNameJianpin());
            newValues.put(COLUMN_FRIEND_NICK_NAME, friendInfo.getFriendNickName());
            newValues.put(FriendDao.COLUMN_FRIEND_NICK_NAME_PINYIN, friendInfo.getFriendNickNamePinyin());
            newValues.put(FriendDao.COLUMN_FRIEND_NICK_NAME_JIANPIN, friendInfo.getFriendNickNameJianpin());

            newValues.put(COLUMN_SEX, friendInfo.getSex());
            newValues.put(COLUMN_CUSTOM_NAME, friendInfo.getCustomName_());
            newValues.put(COLUMN_CUSTOM_PIC, friendInfo.getCustomPic());

            newValues.put(COLUMN_FLAG, friendInfo.getFlag());
            newValues.put(COLUMN_IS_DEFAULT, friendInfo.getIsDefault());
            newValues.put(COLUMN_TIME, System.currentTimeMillis());
            n = db.insert(TABLE_NAME, null, newValues);
        }

        return n;
    }

    /**
     * Rewrites every column except the two keys. The where clause lists friend id before user id,
     * and the argument array follows that order. Returns the number of rows changed, which is 0
     * when no such row exists.
     */
    public long updateFriend(FriendInfo friendInfo, Long useId) {
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_FRIEND_NAME, friendInfo.getFriendName());
        newValues.put(FriendDao.COLUMN_FRIEND_NAME_PINYIN, friendInfo.getFriendNamePinyin());
        newValues.put(FriendDao.COLUMN_FRIEND_NAME_JIANPIN, friendInfo.getFriendNameJianpin());
        newValues.put(COLUMN_FRIEND_NICK_NAME, friendInfo.getFriendNickName());
        newValues.put(FriendDao.COLUMN_FRIEND_NICK_NAME_PINYIN, friendInfo.getFriendNickNamePinyin());
        newValues.put(FriendDao.COLUMN_FRIEND_NICK_NAME_JIANPIN, friendInfo.getFriendNickNameJianpin());

        newValues.put(COLUMN_SEX, friendInfo.getSex());
        newValues.put(COLUMN_CUSTOM_NAME, friendInfo.getCustomName_());
        newValues.put(COLUMN_CUSTOM_PIC, friendInfo.getCustomPic());

        newValues.put(COLUMN_FLAG, friendInfo.getFlag());
        newValues.put(COLUMN_IS_DEFAULT, friendInfo.getIsDefault());
        newValues.put(COLUMN_TIME, System.currentTimeMillis());
        return db.update(TABLE_NAME, newValues, COLUMN_ID + "=?" + " and " + COLUMN_USER_ID + "=?", new String[] { String.valueOf(friendInfo.getId()), String.valueOf(useId) });
    }

    /**
     * 查询该用户数据库最新的时间戳
     * 
     * @param useId
     * @return
     */
    public long getLastTime(Long useId) {
        // The query is limited to one row ordered by time descending, so the result is the newest
        // stored time, e.g. rows at 100 and 250 give 250; no rows or an error give 0.
        Cursor localCursor = null;
        long lastTime = 0;
        try {
            localCursor = db.query("t_friend", new String[] { "time" }, "userid=?", new String[] { String.valueOf(useId) },
                    null, null, "time DESC", "1");
            if (localCursor != null && !localCursor.isFirst()) {
                localCursor.moveToFirst();
                int count = localCursor.getCount();
                if (count > 0) {
                    lastTime = localCursor.getLong(localCursor.getColumnIndexOrThrow("time"));
                    return lastTime;
                }
            }
        } catch (Exception e) {
            DebugUtil.logDebugWithTag("getLastTime", e.getMessage());
            lastTime = 0;
            return lastTime;
        } finally {

            closeCursor(localCursor);
        }
        return 0;
    }

    public FriendInfo findFriend(Long friendId, Long useId) {
        List<FriendInfo> list = new ArrayList<FriendInfo>();
        // queryList fills the list through MAPPER; the first match is returned, or null if this
        // user has no such friend stored.
        queryList(SELECT_BY_ID_SQL, list, MAPPER, new String[] { useId.toString(), friendId.toString() });
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 保存联系人
     * 
     * @param useId
     * @param contactAndSessions
     */
    public void saveFriends(Long useId, List<FriendInfo> contactAndSessions) {
        // A null or empty list is ignored. Each entry flagged "del" is removed, and any other flag
        // is saved through the insert-or-update path.
        if (contactAndSessions != null && contactAndSessions.size() >= 1) {
            for (FriendInfo entity : contactAndSessions) {
                if (entity.getFlag().equals("del")) {
                    deleteFriend(entity.getId(), useId);
                } else {
                    saveFriend(entity, useId);
                }
            }
        }
    }

    /**
     * Returns true only when at least one row was removed, so a user with no friends yields false.
     */
    public boolean deleteByUser(long userId) {
        int n = db.delete(TABLE_NAME, COLUMN_USER_ID + "=?", new String[] { String.valueOf(userId) });
        return n > 0;
    }

    /**
     * 从好友列表中删除联系人
     * 
     * @param id
     * @param useId
     * @return
     */
    public boolean deleteFriend(long id, long useId) {
        // A friend that is not stored counts as deleted, so the method returns true without
        // touching the table.
        if (existsFriend(useId, id)) {
            int n = db.delete(TABLE_NAME, COLUMN_ID + "=?" + " and " + COLUMN_USER_ID + "=?", new String[] { String.valueOf(id), String.valueOf(useId) });
            return n > 0;
        } else {
            return true;
        }

    }

    /**
     * A query error is logged and treated as not existing, which makes saveFriend fall back to an
     * insert.
     */
    public boolean existsFriend(long useId, Long friendId) {
        Cursor localCursor = null;
        boolean exists = false;
        try {
            localCursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, COLUMN_USER_ID + "=?" + " and " + COLUMN_ID + "=?",
                    new String[] { String.valueOf(useId), String.valueOf(friendId) }, null, null, null);
            if (localCursor != null && !localCursor.isFirst()) {
                localCursor.moveToFirst();
                int count = localCursor.getCount();
                if (count > 0) {
                    exists = true;
                }
            }
        } catch (Exception e) {
            DebugUtil.logDebugWithTag("checkExits", e.getMessage());
            return false;
        } finally {
            closeCursor(localCursor);
        }
        return exists;
    }

    /**
     * Returns an empty list when the user has no friends; the order follows
     * SELECT_BY_USER_ORDERED_SQL.
     */
    public List<FriendInfo> listByUser(Long useId) {
        List<FriendInfo> list = new ArrayList<>();
        queryList(SELECT_BY_USER_ORDERED_SQL, list, MAPPER, new String[] { useId.toString() });
        return list;

    }

    /**
     * Needs a logged-in user with a positive id from the bean factory and does nothing otherwise.
     * When that user lacks friend DEFAULT_FRIEND_ID, it saves a contact with fixed profile values
     * and isDefault 1, so later calls find it and add nothing.
     */
    public void addDefaultFriend() {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (null != loginUserResult && loginUserResult.getId() > 0) {
            boolean b = existsFriend(loginUserResult.getId(), DEFAULT_FRIEND_ID);
            if (!b) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setCustomName_("校园小助手");
                friendInfo.setCustomPic("http://www.campus-app.example:80/campus/~/userPic/137285.jpg");
                friendInfo.setFlag("add");
                friendInfo.setFriendName("小丸子");
                friendInfo.setFriendNamePinyin("xiaowanzi");
                friendInfo.setFriendNameJianpin("xwz");
                friendInfo.setFriendNickName("小丸子");
                friendInfo.setFriendNickNameJianpin("xwz");
                friendInfo.setFriendNickNamePinyin("xiaowanzi");
                friendInfo.setId(DEFAULT_FRIEND_ID);
                friendInfo.setIsDefault(1);
                friendInfo.setSex("女");
                saveFriend(friendInfo, loginUserResult.getId());
            }
        }
    }

    /**
     * Removes the friends of every user and returns the number of deleted rows.
     */
    public int deleteAll() {
        return getDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * Applies the isDefault 0 filter, so the result leaves out the built-in contact saved with
     * isDefault 1.
     */
    public List<FriendInfo> listNonDefault(Long useId) {
        List<FriendInfo> list = new ArrayList<>();
        queryList(SELECT_NON_DEFAULT_SQL, list, MAPPER, new String[] { useId.toString() });
        return list;
    }
}
