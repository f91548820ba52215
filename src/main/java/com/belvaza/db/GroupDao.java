/*
 * Stores groups per user in the t_group table, using the SQLiteDatabase that BaseDao supplies when
 * each instance is built. Writes go straight through insert, update and delete. Lookups open a
 * cursor, move to the first row, read what they need and close it in a finally block through
 * closeCursor. On an exception they log it and fall back to 0, false, null or an empty list. The
 * group's index is stored as the row's _id, so it is the key for existence checks, updates and
 * deletes.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.db.BaseDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupDao extends BaseDao {
	public static final String TABLE_NAME = "t_group";
	public static final String ID = "_id";
	public static final String USER_ID = "userid";
	public static final String GROUP_NAME = "groupname";
	public static final String CREATE_TIME = "creattime";
	/**
	 * Fetched once in the constructor and reused by every method.
	 */
	private SQLiteDatabase database = null;

	public GroupDao() {
		database = getDatabase();
	}

	public int countGroups(long userId) {
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {ID}, USER_ID + "=?",
					new String[] {String.valueOf(userId)}, null, null, null);
			// A freshly queried cursor sits before the first row, so isFirst is false and
			// moveToFirst runs. The early return of 0 applies only if the cursor is already on its
			// first row. The result is the number of rows for userId, e.g. three groups give 3.
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return 0;
				}
				return cursor.getCount();
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * The _id is taken from group.getIndex() rather than generated, and creattime is the current
	 * epoch milliseconds. Returns the new row id, or -1 when SQLite refuses the insert.
	 */
	public long insertGroup(GroupInfo group, Long userId) {
		ContentValues values = new ContentValues();
		values.put(ID, group.getIndex());
		values.put(USER_ID, userId);
		values.put(GROUP_NAME, group.getName());
		values.put(CREATE_TIME, System.currentTimeMillis());
		return database.insert(TABLE_NAME, null, values);
	}

	public long findGroupIdByNameAndUser(String name, long userId) {
		long groupId = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {ID}, GROUP_NAME + "=? and " +
					USER_ID + " = ? ", new String[] {String.valueOf(name),
					String.valueOf(userId)}, null, null, null);

			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return 0;
				}
				// Reads column 0, the only one selected (_id), of the first match. With no match
				// the cursor is empty, so reading it throws and the catch falls through to return
				// 0.
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return groupId;
	}

	/**
	 * Returns an open cursor over the chosen columns of every row, already moved to the first row;
	 * the caller owns it and must close it.
	 */
	public Cursor queryGroupColumns(String... columns) {
		Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, null);
		if (cursor != null) {
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
		}
		return cursor;
	}

	/**
	 * Like queryGroupColumns but limited to rows whose userid equals args[0]. args must hold
	 * exactly one value, for the single placeholder.
	 */
	public Cursor queryUserGroupColumns(String[] columns, String[] args) {
		Cursor cursor = database.query(TABLE_NAME, columns, USER_ID + "=?", args
				, null, null, null);
		if (cursor != null) {
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
		}
		return cursor;
	}

	/**
	 * True only when a row matches both userId and groupId.
	 */
	public boolean groupExists(long userId, long groupId) {
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {ID}, USER_ID + "=? and " +
					ID + "=?", new String[] {String.valueOf(userId), String.valueOf(groupId)}, null, null, null);
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return false;
				}
				if (cursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("checkExits", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return false;
	}

	public boolean deleteGroup(Long groupId) {
		// The id is joined into the where text rather than bound, so a null groupId becomes the
		// text null and matches nothing. Returns true when at least one row is removed.
		return database.delete(TABLE_NAME, ID + "=" + groupId, null) > 0;
	}

	/**
	 * Rewrites the name and resets creattime to now on the row matching both userId and
	 * group.getIndex(). Returns the number of rows changed, 0 when none match.
	 */
	public long updateGroup(GroupInfo group, Long userId) {
		ContentValues values = new ContentValues();
		values.put(GROUP_NAME, group.getName());
		values.put(CREATE_TIME, System.currentTimeMillis());
		return database.update(TABLE_NAME, values, USER_ID + "=? and " + ID + "=?",
				new String[] { String.valueOf(userId), String.valueOf(group.getIndex()) });
	}

	public boolean deleteUserGroups(Long userId) {
		// Removes every group of the user; true if any row is deleted.
		return database.delete(TABLE_NAME, USER_ID + "=" + userId, null) > 0;
	}

	/**
	 * Builds one GroupInfo per row and sets its user id from the argument rather than reading it
	 * back. Every row returned has the same userid, so the ASC ordering does not decide their
	 * order.
	 */
	public LinkedList<GroupInfo> getGroups(Long userId) {
		LinkedList<GroupInfo> groups = new LinkedList<GroupInfo>();
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {
					ID,
					USER_ID,
					GROUP_NAME,
					CREATE_TIME }, USER_ID + "=?", new String[] { String
					.valueOf(userId) }, null, null, USER_ID + " ASC");
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return groups;
				}
				if (cursor.getCount() > 0) {
					do {
						GroupInfo group = new GroupInfo();
						group.setUserId(userId);
						group.setIndex(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
						group.setName(cursor.getString(cursor.getColumnIndexOrThrow(GROUP_NAME)));
						group.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(CREATE_TIME)));
						groups.add(group);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return groups;
	}

	/**
	 * Each _id is added as its decimal string, e.g. 42 becomes "42".
	 */
	public List<String> getGroupIds(Long userId) {
		List<String> userIds = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {
					ID }, USER_ID + "=?", new String[] { String
					.valueOf(userId) }, null, null, USER_ID + " ASC");
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return userIds;
				}
				if (cursor.getCount() > 0) {
					do {
						userIds.add(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(ID))));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllGroups", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return userIds;
	}

	/**
	 * Deletes groups with this name for every user; String.valueOf turns a null name into the text
	 * null.
	 */
	public boolean deleteGroupByName(String groupName) {
		return database.delete(TABLE_NAME, GROUP_NAME + "=?",
				new String[] { String.valueOf(groupName) }) > 0;
	}

	/**
	 * Unlike findGroupIdByNameAndUser, this searches across all users. It returns null rather than
	 * 0 when nothing matches or an error occurs; with several matches it returns the first row's
	 * _id.
	 */
	public Long findGroupIdByName(String name) {
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, new String[] {ID}, GROUP_NAME + "=?",
					new String[] {String.valueOf(name)}, null, null, null);
			if (cursor != null) {
				if (!cursor.isFirst()) {
					cursor.moveToFirst();
				} else {
					return null;
				}
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return null;
	}
}
