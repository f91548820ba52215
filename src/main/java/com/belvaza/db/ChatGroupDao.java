/*
 * Stores a user's chat groups in the t_chat_group table, where a row is identified by the pair of
 * user id and group id. Writes go through ContentValues or prepared SQL on a database handle taken
 * once per instance. Reads either use raw cursors or pass SQL to the inherited queryList with the
 * shared cursor mapper. insertGroup relies on existsGroup to skip groups the user already has, and
 * the list query returns only rows whose status is 1, the value deactivateGroup writes. Several
 * methods catch exceptions, log them and report failure through a false, zero or null result
 * instead of throwing.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupDao extends BaseDao {

	public static final String TABLE_NAME = "t_chat_group";

	/**
	 * 群聊组群Id
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * 群聊组群名称
	 */
	public static final String COLUMN_NAME = "name";
	/**
	 * 组群管理员Id
	 */
	public static final String COLUMN_ADMIN_ID = "admin_id";
	/**
	 * 管理员名称
	 */
	public static final String COLUMN_ADMIN_NAME = "admin_name";
	/**
	 * 组群创建时间
	 */
	public static final String COLUMN_CREATE_TIME = "create_time";
	/**
	 * 群组状态
	 */
	public static final String COLUMN_STATUS = "status";
	/**
	 * 用户ID
	 */
	public static final String COLUMN_USER_ID = "userid";
	/**
	 * 组群内成员人数
	 */
	public static final String COLUMN_MEMCOUNT = "memcount";

	/**
	 * 将指定用户的组群状态置为1
	 */
	private static final String UPDATE_STATUS_SQL = String.format("UPDATE %s SET %s=1 WHERE %s =? AND %s =? ", TABLE_NAME,
			COLUMN_STATUS, COLUMN_USER_ID, COLUMN_ID);

	/**
	 * Matches on group id alone across all users, so findById may see rows stored for any user and
	 * takes the first.
	 */
	private static final String SELECT_BY_ID_SQL = String.format("SELECT * FROM %s WHERE %s = ? ", TABLE_NAME,
			COLUMN_ID);

	/**
	 * The mapper holds no fields, so one static instance serves every mapped query.
	 */
	public static final ChatGroupCursorMapper MAPPER = new ChatGroupCursorMapper();

	/**
	 * Returns only rows with status 1, sorted by group id descending.
	 */
	private static final String SELECT_BY_USER_SQL = String.format("SELECT * FROM %s WHERE %s = ? and %s = 1 ORDER BY %s DESC ",
			TABLE_NAME, COLUMN_USER_ID, COLUMN_STATUS, COLUMN_ID);

	/**
	 * Initialised after the BaseDao constructor has run, so each instance keeps the handle it got
	 * at construction.
	 */
	private SQLiteDatabase db = getDatabase();

	String PRAGMA_FOREIGN_KEYS_SQL = "PRAGMA foreign_keys = ON";
	/**
	 * Clears a group's messages by group id only, with no user filter; deleteGroup runs this
	 * first.
	 */
	String DELETE_MESSAGES_SQL = String.format("DELETE from %s where %s=?", "t_chatMessage",
			"CGroupId");
	String DELETE_GROUP_SQL = String.format("DELETE from %s where %s=? and %s=?", ChatGroupDao.TABLE_NAME,
			ChatGroupDao.COLUMN_ID, ChatGroupDao.COLUMN_USER_ID);
	/**
	 * Removes recent-contact entries that are group chats (isGpChat 1) for the given group and
	 * user.
	 */
	String DELETE_CONTACTS_SQL = String.format("DELETE from %s where %s=? and %s=1 and %s=?",
			"t_recentcontacts", "contid", "isGpChat",
			"userid");

	String DELETE_BY_USER_SQL = String.format("DELETE FROM %s WHERE %s =?", TABLE_NAME, COLUMN_USER_ID);

	/**
	 * A freshly queried cursor sits before the first row, so isFirst is false and the branch runs
	 * for any non-null cursor. The result is the number of group rows for the user, e.g. 3 groups
	 * gives 3, and a query error is logged and yields 0.
	 */
	public int countByUser(long userId) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, "userid=?", new String[] { String.valueOf(userId) }, null, null,
					null);
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
					count = cursor.getCount();
					return count;
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * Returns 0 without writing when the user already has this group; otherwise returns the new
	 * row id from SQLiteDatabase.insert, which is -1 if the insert fails.
	 */
	public long insertGroup(ChatGroupInfo chatGroupInfo, long useId) {
		long n = 0;
		if (!existsGroup(useId, chatGroupInfo.getIndex())) {
			ContentValues newValues = new ContentValues();
			newValues.put(ChatGroupDao.COLUMN_ID, chatGroupInfo.getIndex());
			newValues.put(ChatGroupDao.COLUMN_USER_ID, useId);
			newValues.put(ChatGroupDao.COLUMN_NAME, chatGroupInfo.getName());
			newValues.put(ChatGroupDao.COLUMN_ADMIN_ID, chatGroupInfo.getAdmin_id());
			newValues.put(ChatGroupDao.COLUMN_ADMIN_NAME, chatGroupInfo.getAdmin_name());
			// A create time of zero or less is replaced with the current time in milliseconds,
			// e.g. an unset 0 becomes now, while a positive value such as 1500 is kept.
			if (chatGroupInfo.getCreateTime() <= 0) {
				newValues.put(ChatGroupDao.COLUMN_CREATE_TIME, System.currentTimeMillis());
			} else {
				newValues.put(ChatGroupDao.COLUMN_CREATE_TIME, chatGroupInfo.getCreateTime());
			}
			newValues.put(ChatGroupDao.COLUMN_MEMCOUNT, chatGroupInfo.getItemCount());
			newValues.put(ChatGroupDao.COLUMN_STATUS, chatGroupInfo.getStatus());
			n = db.insert(TABLE_NAME, null, newValues);
		}
		return n;
	}

	/**
	 * Overwrites every mapped column of the user's row for this group and stamps create_time with
	 * the current time instead of keeping the stored one. Returns the number of rows changed,
	 * which is 0 if the group is not stored for that user.
	 */
	public long updateGroup(ChatGroupInfo chatGroupInfo, Long useId) {
		ContentValues newValues = new ContentValues();
		newValues.put(ChatGroupDao.COLUMN_NAME, chatGroupInfo.getName());
		newValues.put(ChatGroupDao.COLUMN_ADMIN_ID, chatGroupInfo.getAdmin_id());
		newValues.put(ChatGroupDao.COLUMN_ADMIN_NAME, chatGroupInfo.getAdmin_name());
		newValues.put(ChatGroupDao.COLUMN_CREATE_TIME, System.currentTimeMillis());
		newValues.put(ChatGroupDao.COLUMN_STATUS, chatGroupInfo.getStatus());
		newValues.put(ChatGroupDao.COLUMN_USER_ID, useId);
		newValues.put(ChatGroupDao.COLUMN_MEMCOUNT, chatGroupInfo.getItemCount());
		return db.update(TABLE_NAME, newValues, "userid=? and _id=?",
				new String[] { String.valueOf(useId), String.valueOf(chatGroupInfo.getIndex()) });
	}

	/**
	 * Returns an open cursor over the rows of all users, already moved to the first row; the
	 * caller must close it.
	 */
	public Cursor queryColumns(String... columns) {
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
		if (cursor != null) {
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
		}
		return cursor;
	}

	/**
	 * args must hold exactly one value, the user id, for the single placeholder; the returned
	 * cursor is open and the caller must close it.
	 */
	public Cursor queryByUser(String[] columns, String[] args) {
		Cursor cursor = db.query(TABLE_NAME, columns, "userid=?", args, null, null, null);
		if (cursor != null) {
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
		}
		return cursor;
	}

	/**
	 * Decides existence by the number of matching rows. groupId goes through String.valueOf, so
	 * null is compared as the text "null", and a query error is logged and reported as false.
	 */
	public boolean existsGroup(long userId, String groupId) {
		Cursor localCursor = null;
		boolean exists = false;
		try {
			localCursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, "userid=? and _id=?",
					new String[] { String.valueOf(userId), String.valueOf(groupId) }, null, null, null);
			if (localCursor != null && !localCursor.isFirst()) {
				localCursor.moveToFirst();
				int count = localCursor.getCount();
				if (count > 0) {
					exists = true;
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("checkExits", e.getMessage());
		} finally {
			closeCursor(localCursor);
		}
		return exists;
	}

	/**
	 * Removes every group row of the user but leaves their messages and recent contacts; returns
	 * false only when execSQL throws.
	 */
	public boolean deleteByUser(Long userId) {
		boolean success = true;
		try {
			db.execSQL(DELETE_BY_USER_SQL, new Object[] { userId });
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
			success = false;
		}
		return success;
	}

	/**
	 * Sets status to 1 for one group of one user; userId comes before groupId to match the
	 * placeholder order in UPDATE_STATUS_SQL.
	 */
	public boolean deactivateGroup(String groupId, Long userId) {
		boolean success = true;
		try {
			db.execSQL(UPDATE_STATUS_SQL, new Object[] { userId, groupId });
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
			success = false;
		}
		return success;
	}

	/**
	 * Changes only the name column and returns the count of updated rows.
	 */
	public long updateName(ChatGroupInfo chatGroupInfo, Long userId) {
		ContentValues newValues = new ContentValues();
		newValues.put(ChatGroupDao.COLUMN_NAME, chatGroupInfo.getName());
		return db.update(TABLE_NAME, newValues, "userid=? and _id=?", new String[] { String.valueOf(userId),
				String.valueOf(chatGroupInfo.getIndex()) });
	}

	/**
	 * The inherited queryList fills the list through MAPPER; an empty list means the user has no
	 * group with status 1.
	 */
	public List<ChatGroupInfo> listByUser(long userId) {
		List<ChatGroupInfo> list = new ArrayList<ChatGroupInfo>();
		queryList(SELECT_BY_USER_SQL, list, MAPPER, new String[] { String.valueOf(userId) });
		return list;
	}

	/**
	 * Reads each id as a long and turns it back into text, so ids come back in their numeric form.
	 * After an error the list still holds the ids collected before it.
	 */
	public List<String> listIds(Long userId) {
		Cursor localCursor = null;
		List<String> list = new ArrayList<String>();
		try {
			localCursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, "userid=?",
					new String[] { String.valueOf(userId) }, null, null, "userid ASC");
			if (localCursor != null && !localCursor.isFirst()) {
				localCursor.moveToFirst();
				int count = localCursor.getCount();
				if (count > 0) {
					do {
						list.add(String.valueOf(localCursor.getLong(localCursor.getColumnIndexOrThrow(COLUMN_ID))));
					} while (localCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
		} finally {
			closeCursor(localCursor);
		}
		return list;
	}

	/**
	 * Runs three separate statements with no transaction: the group's messages, then the user's
	 * group row, then the matching recent contacts. If a later statement throws, the earlier
	 * deletions stay and the method returns false.
	 */
	public boolean deleteGroup(String groupId, Long userId){
		boolean success = true;
		LogUtils.debug("//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		LogUtils.debug("// 删除群组方法被调用一次: " + groupId + ", 用户: " + userId);
		LogUtils.debug("//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		try {
			db.execSQL(DELETE_MESSAGES_SQL, new Object[] { groupId });
			db.execSQL(DELETE_GROUP_SQL, new Object[] { groupId, userId });
			db.execSQL(DELETE_CONTACTS_SQL, new Object[] { groupId, userId });
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
			success = false;
		}
		return success;
	}

	/**
	 * Writes only the member count taken from getItemCount.
	 */
	public long updateMemberCount(ChatGroupInfo chatGroupInfo, Long userId) {
		ContentValues newValues = new ContentValues();
		newValues.put(ChatGroupDao.COLUMN_MEMCOUNT, chatGroupInfo.getItemCount());
		return db.update(TABLE_NAME, newValues, "userid=? and _id=?", new String[] { String.valueOf(userId),
				String.valueOf(chatGroupInfo.getIndex()) });
	}

	/**
	 * Updates admin id, admin name and member count, and also resets create_time to the current
	 * time.
	 */
	public long updateAdminInfo(ChatGroupInfo chatGroupInfo, Long userId) {
		ContentValues newValues = new ContentValues();
		newValues.put(ChatGroupDao.COLUMN_ADMIN_ID, chatGroupInfo.getAdmin_id());
		newValues.put(ChatGroupDao.COLUMN_ADMIN_NAME, chatGroupInfo.getAdmin_name());
		newValues.put(ChatGroupDao.COLUMN_MEMCOUNT, chatGroupInfo.getItemCount());
		newValues.put(ChatGroupDao.COLUMN_CREATE_TIME, System.currentTimeMillis());
		return db.update(TABLE_NAME, newValues, "userid=? and _id=?", new String[] { String.valueOf(userId),
				String.valueOf(chatGroupInfo.getIndex()) });
	}

	/**
	 * Matches by name across all users and takes the first row's id. When nothing matches, reading
	 * column 0 on the empty cursor throws, which is logged and gives null.
	 */
	public Long findIdByName(String arg) {
		Cursor cursor = null;
		Long id = null;
		try {
			cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID }, "name=?", new String[] { String.valueOf(arg) },
					null, null, null);
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
					id = cursor.getLong(0);
					return id;
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * Uses the id-only query, so with rows for several users it returns the first one queryList
	 * collects, or null if there are none.
	 */
	public ChatGroupInfo findById(String groupId) {
		List<ChatGroupInfo> list = new ArrayList<ChatGroupInfo>();
		queryList(SELECT_BY_ID_SQL, list, MAPPER, new String[] { groupId });
		return list.size() < 1 ? null : list.get(0);
	}

}
