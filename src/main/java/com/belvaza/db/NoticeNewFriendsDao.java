/*
 * Stores friend-request notices in the NOTICE_NEWFRIENDS table and turns its rows into
 * FriendApplyStatus objects through one shared inner mapper. Reads pass a SQL string, an empty
 * list, the mapper and string parameters to BaseDao.queryList, then read back that same list.
 * Writes compile one SQLiteStatement, begin a transaction, rebind and run the statement for each
 * item, then mark the transaction successful before ending it.
 */
package com.belvaza.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.ui.activity.notice.FriendApplyStatus;

import java.util.ArrayList;
import java.util.List;

public class NoticeNewFriendsDao extends BaseDao {
	/**
	 * Stateless mapper that turns a cursor row into an object, created once and reused by every
	 * query in this DAO.
	 */
	private NoticeCursorMapper mapper = new NoticeCursorMapper();
	public static final String TABLE_NAME = "NOTICE_NEWFRIENDS";
	public static final String SQL_SELECT_ALL = "select * from " + TABLE_NAME
			+ " ";
	public static final String SQL_SELECT_BY_ID = "select * from "
			+ TABLE_NAME + " where id=?";
	/**
	 * The id column is left out of the insert column list, so inserts never supply it.
	 */
	public static final String SQL_INSERT = "insert into "
			+ TABLE_NAME
			+ "(notice_userid,notice_headurl,notice_name,notice_sex,notice_msg,notice_status) values(?,?,?,?,?,?)";

	public static final String SQL_UPDATE = "update " + TABLE_NAME
			+ " set notice_userid=?,notice_headurl=?,notice_name=?,notice_sex=?,notice_status=? where id=?";
	public static final String SQL_DELETE = "delete from " + TABLE_NAME
			+ " where id=?";

	/**
	 * Returns true when the by-id query adds at least one row to the local list.
	 */
	private boolean hasNoticeById(int noticeId) {

		// The id is bound as text, so 42 becomes "42" for the single placeholder.
		String[] paras = new String[] { "" + noticeId };

		List<FriendApplyStatus> notices = new ArrayList<FriendApplyStatus>();
		queryList(SQL_SELECT_BY_ID, notices, mapper, paras);

		return notices != null && !notices.isEmpty();
	}

	/**
	 * Returns the first row matching the id, or null when none matches.
	 */
	public FriendApplyStatus findById(int noticeId) {
		String[] paras = new String[] { "" + noticeId };

		List<FriendApplyStatus> notices = new ArrayList<FriendApplyStatus>();

		queryList(SQL_SELECT_BY_ID, notices, mapper, paras);

		return notices != null && !notices.isEmpty() ? notices.get(0) : null;
	}

	/**
	 * A null notice returns before the database is touched; otherwise one statement is bound and
	 * run inside its own transaction.
	 */
	public void updateNotice(FriendApplyStatus notice) {
		if (notice == null) {
			return;
		}

		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase
				.compileStatement(SQL_UPDATE);
		sqLiteDatabase.beginTransaction();
		statement.bindString(1, "username");
		statement.bindString(2, notice.getContent());
		statement.bindString(3, notice.getTitle());
		statement.bindString(4, notice.getSender());
		statement.bindString(5, notice.getRemark());
		statement.bindString(6, "" + notice.getStatus());

		statement.executeInsert();

		// setTransactionSuccessful must come before endTransaction; without it, endTransaction
		// rolls the work back.
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * A null list is a no-op and an empty list commits an empty transaction; every element reuses
	 * the one compiled statement, and each bindString replaces the previous element's value at the
	 * same index, all inside a single transaction.
	 */
	public void insertAll(List<FriendApplyStatus> notices) {
		if (notices == null) {
			return;
		}
		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase
				.compileStatement(SQL_INSERT);

		sqLiteDatabase.beginTransaction();
		for (FriendApplyStatus app : notices) {
			statement.bindString(1, "username");
			statement.bindString(2, app.getContent());
			statement.bindString(3, app.getTitle());
			statement.bindString(4, app.getSender());
			statement.bindString(5, app.getTime());
			statement.bindString(6, app.getRemark());
			statement.executeInsert();
		}

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * Binds each id in turn into the one compiled delete, and commits all of them in a single
	 * transaction.
	 */
	public void deleteByIds(long[] ids) {
		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase
				.compileStatement(SQL_DELETE);

		sqLiteDatabase.beginTransaction();
		for (long noticeId : ids) {
			statement.bindLong(1, noticeId);
			statement.executeInsert();
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * Passes an empty parameter array because SQL_SELECT_ALL has no placeholders; the result is an
	 * empty list, not null, when the table has no rows.
	 */
	public List<FriendApplyStatus> findAll() {
		String[] paras = new String[] {};
		List<FriendApplyStatus> notices = new ArrayList<FriendApplyStatus>();
		queryList(SQL_SELECT_ALL, notices, mapper, paras);
		return notices;
	}

	/**
	 * Single-id form of deleteByIds, run in its own transaction.
	 */
	public void deleteById(int noticeId) {
		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase
				.compileStatement(SQL_DELETE);
		sqLiteDatabase.beginTransaction();
		statement.bindLong(1, noticeId);
		statement.executeInsert();
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * Batch form of updateNotice: a null list returns early, and all elements share one statement
	 * and one transaction.
	 */
	public void updateAll(List<FriendApplyStatus> notices) {
		if (notices == null) {
			return;
		}
		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase
				.compileStatement(SQL_UPDATE);
		sqLiteDatabase.beginTransaction();
		for (FriendApplyStatus notice : notices) {
			statement.bindString(1, "username");
			statement.bindString(2, notice.getContent());
			statement.bindString(3, notice.getTitle());
			statement.bindString(4, notice.getSender());
			statement.bindString(5, notice.getRemark());
			statement.bindString(6, "" + notice.getStatus());

			statement.executeInsert();
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * A null where clause removes every row; this runs without an explicit transaction.
	 */
	public void deleteAll() {
		SQLiteDatabase sqLiteDatabase = getDatabase();
		sqLiteDatabase.delete(TABLE_NAME, null, null);

	}

	/**
	 * 消息的映射
	 * 
	 */
	@SuppressWarnings("rawtypes")
	private class NoticeCursorMapper implements CursorTransferable {

		/**
		 * Builds a new object for the current row and looks up each column index by name, so the
		 * cursor must already sit on a row.
		 */
		public FriendApplyStatus map(Cursor cursor) {
			FriendApplyStatus notice = new FriendApplyStatus();

			notice.setStatus(cursor.getInt(cursor.getColumnIndex("id")));
			notice.setContent(cursor.getString(cursor
					.getColumnIndex("notice_headurl")));
			notice.setTitle(cursor.getString(cursor
					.getColumnIndex("notice_name")));
			notice.setSender(cursor.getString(cursor
					.getColumnIndex("notice_sex")));
			notice.setTime(cursor.getString(cursor
					.getColumnIndex("notice_msg")));
			notice.setRemark(cursor.getString(cursor
					.getColumnIndex("notice_status")));

			return notice;
		}

		@Override
		public Object transfer(Cursor cusor) {
			return map(cusor);
		}

	}

}
