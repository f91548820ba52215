/*
 * Stores and reads contact rows in t_student, each keyed by the owning user's id and usually by a
 * group id, through one database handle taken when the DAO is built. Writes use ContentValues,
 * with booleans stored as 1 or 0 and the time column stamped from the current clock. Reads either
 * copy columns by hand into a UserInfo or run prebuilt SQL through BaseDao's queryList with the
 * shared CURSOR_MAPPER. Lookups that find nothing return an empty UserInfo, 0, false or null
 * rather than throwing, and several catch and log query errors. markStatusViewed clears a group's
 * status flags to 0 inside a transaction.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class StudentDao extends BaseDao {

	public static final String TABLE_NAME = "t_student";
	public static final String ID = "id";
	public static final String STU_ID = "stuId"; // 教师为 m_+教师id，学生为学生的id
	public static final String GID = "gid"; // 学生和老师所在群的ID
	public static final String USER_ID = "userid"; // 收到学生和老师信息的用户的ID
	public static final String NAME = "name"; // 名字
	public static final String SEX = "sex"; // 性别
	public static final String SHORT_NAME = "shortName";
	public static final String IS_CUSTOM_AVATAR = "isCustomAvatar";
	public static final String IS_REGEDIT = "isRegedit"; // 是否注册
	public static final String TEL_NUM = "telNum"; // 电话号码
	public static final String PERSION_SIGNATURE = "persionSignature";
	public static final String TYPE = "type";
	public static final String IS_TEL_PHONE = "isTelPhone"; // 是否是手机号码
	public static final String TIME = "time";
	public static final String STATUS = "status";//我还没看过该同学的个签状态
	public static final String ICON = "icon";//用户头像号

	/**
	 * Taken once when the instance is built, after the superclass constructor. Every method uses
	 * it, and markStatusViewed checks it for null or closed before use.
	 */
	private SQLiteDatabase database= getDatabase();
	/**
	 * Placeholders in order: the new status, gid, userid.
	 */
	private static final String SQL_UPDATE_STATUS = String.format("UPDATE %s SET %s=? WHERE %s=? AND %s=?", TABLE_NAME,
			STATUS, GID, USER_ID);
	/**
	 * Placeholders are userid, gid and status; registered contacts (isRegedit 1) sort ahead of
	 * unregistered ones.
	 */
	private static final String SQL_SELECT_BY_USER_GID_STATUS = String.format("SELECT * FROM %s WHERE %s=? AND %s=? AND %s=? ORDER BY %s DESC", TABLE_NAME,
			USER_ID, GID, STATUS, IS_REGEDIT);
	/**
	 * Matches id and userid and drops rows whose stuId matches the LIKE pattern m_%, which is
	 * inlined as a quoted literal rather than bound.
	 */
	private static final String SQL_SELECT_BY_ID_USER = String.format("SELECT * FROM %s WHERE %s=? and %s=? and %s not like %s ",
			TABLE_NAME, ID,
			USER_ID, STU_ID, "'m_%'");
	/**
	 * Shared mapper with no fields, passed to every queryList call here.
	 */
	public static final StudentCursorMapper CURSOR_MAPPER = new StudentCursorMapper();
	/**
	 * Registered contacts first, then ascending shortName within each isRegedit value.
	 */
	private static final String SQL_SELECT_BY_USER_ORDERED = String.format("SELECT * FROM %s WHERE %s=? ORDER BY %s DESC, %s ASC", TABLE_NAME, USER_ID, IS_REGEDIT, SHORT_NAME);
	private static final String SQL_SELECT_BY_USER_GID = String.format("SELECT * FROM %s WHERE %s=? AND %s=? ORDER BY %s DESC", TABLE_NAME, USER_ID, GID, IS_REGEDIT);
	/**
	 * Joins t_recentcontacts to students on cont.stuId = stu.id and on equal userid. It keeps the
	 * given user's rows, newest lastContactTime first.
	 */
	private static final String SQL_SELECT_RECENT_CONTACTS = String.format("SELECT stu.* FROM %s AS cont, %s AS stu " +
			"WHERE cont.%s=stu.%s AND cont.%s=stu.%s AND cont.%s =? ORDER BY cont.%s DESC", "t_recentcontacts"
			,TABLE_NAME, "stuId"
			,ID,"userid",USER_ID,"userid","lastContactTime");
	/**
	 * Same join, but it links cont.stuId to the student's stuId column instead of id.
	 */
	private static final String SQL_SELECT_RECENT_CONTACTS_BY_STU = String.format("SELECT stu.* FROM %s AS cont, %s AS stu " +
			"WHERE cont.%s=stu.%s AND cont.%s=stu.%s AND cont.%s =? ORDER BY cont.%s DESC", "t_recentcontacts"
			,TABLE_NAME, "stuId"
			,STU_ID,"userid",USER_ID,"userid","lastContactTime");
	
	/**
	 * Binds userid and isRegedit. GROUP BY id keeps one row per id even when several rows share
	 * it, then orders by shortName.
	 */
	private static final String SQL_SELECT_REGISTERED ="SELECT * FROM "+TABLE_NAME+" WHERE "+USER_ID+"=? AND "+IS_REGEDIT+"=? GROUP BY "+ID+" ORDER BY "+SHORT_NAME+" ASC";

	/**
	 * 插入
	 * 
	 * @param grouId
	 *            群组id
	 * @return
	 */
	public long insert(UserInfo info, long grouId, long userId) {
		// Returns the new rowid, or -1 when SQLiteDatabase.insert fails; booleans are written as 1
		// or 0.
		ContentValues cv = new ContentValues();
		cv.put(ID, info.getID());
		cv.put(STU_ID, info.getStuId());
		cv.put(GID, grouId);
		cv.put(USER_ID, userId);
		cv.put(NAME, info.getName());
		cv.put(SHORT_NAME, info.getShortName());
		cv.put(SEX, info.getSex());
		cv.put(IS_CUSTOM_AVATAR, info.isCustomAvatar()? 1 : 0);
		cv.put(IS_REGEDIT, info.isRegedit() ? 1 : 0);
		cv.put(TEL_NUM, info.getTelNum());
		cv.put(PERSION_SIGNATURE, info.getPersionSignature());
		cv.put(TYPE, info.getType());
		cv.put(IS_TEL_PHONE, info.isTelPhone() ? 1 : 0);
		// Time records the moment of insertion, not any value carried by info.
		cv.put(TIME, System.currentTimeMillis());
		cv.put(STATUS, info.getNewAdd());//status=1,还没看过的同学
		cv.put(ICON, info.getIcon());
		// 返回插入的数据的id为行标志
		return database.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 更新Student 信息 根据stuId=? and gid=? and userid=? 更新
	 * 
	 * @param grouId
	 * @param userId
	 * @return
	 */
	public long updateUserInfo(UserInfo info, long grouId, Long userId) {
		// Rows are matched by stuId, gid and userid. Those three columns and status are left
		// unchanged, so an existing status value is kept. Returns the number of rows updated.
		ContentValues cv = new ContentValues();
		cv.put(ID, info.getID());
		cv.put(NAME, info.getName());
		cv.put(SHORT_NAME, info.getShortName());
		cv.put(SEX, info.getSex());
		cv.put(IS_CUSTOM_AVATAR, info.isCustomAvatar() ? 1 : 0);
		cv.put(IS_REGEDIT, info.isRegedit() ? 1 : 0);
		cv.put(TEL_NUM, info.getTelNum());
		cv.put(PERSION_SIGNATURE, info.getPersionSignature());
		cv.put(TYPE, info.getType());
		cv.put(IS_TEL_PHONE, info.isTelPhone() ? 1 : 0);
		cv.put(TIME, System.currentTimeMillis());
		cv.put(ICON, info.getIcon());
		return database.update(TABLE_NAME, cv, STU_ID + "=? and "+GID+"=? and "+USER_ID+"=?",
				new String[] { String.valueOf(info.getStuId()), String.valueOf(grouId), String.valueOf(userId) });
	}

	/**
	 * 获取最近修改用户的时间
	 * 
	 * @return
	 */
	public long getLastTime(Long userId) {
		Cursor cursor = null;
		try {
			 // Fetches only the newest time for this user (DESC, limit 1). No rows or any
			 // exception yields 0.
			 cursor = database.query(TABLE_NAME,
					new String[] {  TIME }, USER_ID + "=?",
					new String[] { String.valueOf(userId) }, null, null, TIME + " DESC", "1");
			// A fresh cursor sits before the first row, so isFirst is false and moveToFirst
			// positions it. getCount then rules out an empty result.
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					return cursor.getLong(cursor.getColumnIndexOrThrow(TIME));
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getLastTime", e.getMessage());
		} finally {
			// Runs on the early return as well as on the fall-through paths.
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 修改status
	 * 
	 * @param userId
	 *            当前用户id
	 * @param info
	 *            当前同学
	 * @param newFlag
	 *            0/1
	 * @return
	 */
	public long updateStatus(Long userId, UserInfo info, int newFlag) {
		// Touches only status and the signature. For example, newFlag 0 with id 42 clears the mark
		// for that contact under this user only.
		ContentValues cv = new ContentValues();
		cv.put(STATUS, newFlag);
		cv.put(PERSION_SIGNATURE, info.getPersionSignature());
		// Matches on the numeric id column, not stuId.
		return database.update(TABLE_NAME, cv, ID + "=? and " + USER_ID + "=?",
				new String[] { String.valueOf(info.getID()), String.valueOf(userId) });
	}

	/**
	 * 查询表中的全部列，用于显示用户
	 * 
	 * @return 返回Cursor
	 */
	public Cursor queryAllColumns(String... columns) {
		// When rows exist, the cursor is returned open and already on its first row; the caller
		// must close it.
		Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, null);
		if (cursor != null && !cursor.isFirst()) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * 查询表中一行的全部，用于显示
	 * 
	 * @param columns
	 *            表字段
	 * @param id
	 *            要查的ID
	 * @return 返回得到的用户信息
	 */
	public Cursor queryColumnsWhereId(String[] columns, String[] id) {
		// id must hold exactly one value for the single placeholder. As in queryAllColumns, the
		// cursor comes back open at its first row.
		Cursor cursor = database.query(TABLE_NAME, columns, ID + "=?", id, null, null, null);
		if (cursor != null && !cursor.isFirst()) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * 获取用户的信息
	 * 
	 * @param id
	 * @return
	 */
	public UserInfo getUserInfo(Long id, long userId) {
		UserInfo info = new UserInfo();
		Cursor cursor = null;
		try {
			// The parameter is matched against stuId, not id, and limit 1 takes whichever row
			// comes first. Gid, status and icon are not read. An empty UserInfo comes back on no
			// match or a logged error.
			cursor = database.query(TABLE_NAME, new String[] { "*" }, STU_ID + "=? and " + USER_ID + " = ? ",
					new String[] { String.valueOf(id), String.valueOf(userId) }, null, null, null,"1");
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					info.setID(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
					info.setStuId(cursor.getString(cursor.getColumnIndexOrThrow(STU_ID)));
					info.setName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
					info.setShortName(cursor.getString(cursor.getColumnIndexOrThrow(SHORT_NAME)));
					info.setSex(cursor.getString(cursor.getColumnIndexOrThrow(SEX)));
					info.setCustomAvatar(cursor.getInt(cursor.getColumnIndexOrThrow(IS_CUSTOM_AVATAR)) != 0);
					info.setRegedit(cursor.getInt(cursor.getColumnIndexOrThrow(IS_REGEDIT)) != 0);
					info.setTelPhone(cursor.getInt(cursor.getColumnIndexOrThrow(IS_TEL_PHONE)) != 0);
					info.setTelNum(cursor.getString(cursor.getColumnIndexOrThrow(TEL_NUM)));
					info.setPersionSignature(cursor.getString(cursor.getColumnIndexOrThrow(PERSION_SIGNATURE)));
					info.setType(cursor.getInt(cursor.getColumnIndexOrThrow(TYPE)));
					info.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(TIME)));
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getUserInfo", e.getMessage());
		} finally {
			closeCursor(cursor);
		}

		return info;
	}
	
	/**
	 * 获取用户的信息
	 * 
	 * @param stuId
	 * @return
	 */
	@Deprecated
	public UserInfo getUserInfoByStuId(Long stuId, long userId) {
		UserInfo info = new UserInfo();
		Cursor cursor = null;
		try {
			// Same lookup as getUserInfo, but it also copies gid into the group flag.
			cursor = database.query(TABLE_NAME, new String[] { "*" }, STU_ID + "=? and " + USER_ID + " = ? ",
					new String[] { String.valueOf(stuId), String.valueOf(userId) }, null, null, null,"1");
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					info.setID(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
					info.setStuId(cursor.getString(cursor.getColumnIndexOrThrow(STU_ID)));
					info.setName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
					info.setGroupFlag(cursor.getLong(cursor.getColumnIndexOrThrow(GID)));
					info.setShortName(cursor.getString(cursor.getColumnIndexOrThrow(SHORT_NAME)));
					info.setSex(cursor.getString(cursor.getColumnIndexOrThrow(SEX)));
					info.setCustomAvatar(cursor.getInt(cursor.getColumnIndexOrThrow(IS_CUSTOM_AVATAR)) != 0);
					info.setRegedit(cursor.getInt(cursor.getColumnIndexOrThrow(IS_REGEDIT)) != 0);
					info.setTelPhone(cursor.getInt(cursor.getColumnIndexOrThrow(IS_TEL_PHONE)) != 0);
					info.setTelNum(cursor.getString(cursor.getColumnIndexOrThrow(TEL_NUM)));
					info.setPersionSignature(cursor.getString(cursor.getColumnIndexOrThrow(PERSION_SIGNATURE)));
					info.setType(cursor.getInt(cursor.getColumnIndexOrThrow(TYPE)));
					info.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(TIME)));
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getUserInfo", e.getMessage());
		} finally {
			closeCursor(cursor);
		}

		return info;
	}


	/**
	 * 删除学生和老师 根据 id=? and gid=?
	 * 
	 * @param stuId
	 * @param gid
	 * @return
	 */
	public boolean deleteByIdAndGid(int stuId, long gid) 
	{
		// Matches the numeric id column, not stuId, and returns true when at least one row was
		// removed.
		return database.delete(TABLE_NAME, ID + "=? and " + GID + "=?",
				new String[] { String.valueOf(stuId), String.valueOf(gid) }) > 0;
	}

	/**
	 * 删除学生和老师 根据 userid=?
	 * 
	 * @param userId
	 * @return
	 */
	public boolean deleteByUserId(long userId) {
		// Removes every contact stored for this user, across all groups.
		return database.delete(TABLE_NAME, USER_ID + "=?",
				new String[] { String.valueOf(userId) }) > 0;
	}

	/**
	 * 删除学生和老师 根据 gid=? and userid=?
	 * 
	 * @param userId
	 * @param gid
	 * @return
	 */
	public boolean deleteByGidAndUserId(long userId, long gid) 
	{
		// Arguments are bound in selection order, gid before userid, even though the method takes
		// userId first.
		return database.delete(TABLE_NAME, GID + "=? and " + USER_ID + "=?",
				new String[] { String.valueOf(gid), String.valueOf(userId) }) > 0;
	}
	
	/**
	 * 删除 根据 userid=? and gid=? and stuId=?
	 * 
	 * @param userId
	 * @param gid
	 * @param stuId
	 * @return
	 */
	public boolean deleteByUserGidStuId(long userId, long gid,long stuId) 
	{
		// The long stuId is bound as its decimal string, so stuId values holding other text, such
		// as the m_ form, cannot match.
		return database.delete(TABLE_NAME, USER_ID + "=? and "  + GID + "=? and " + STU_ID + "=?",
				new String[] { String.valueOf(userId), String.valueOf(gid), String.valueOf(stuId) }) > 0;
	}

	/**
	 * 检查是否一条已经存在 根据 id=? and userid=?
	 * 
	 * @param id
	 * @param userId
	 * @return
	 */
	public boolean isExists(long id, Long userId) {
		Cursor cursor = null;
		try {
			// There is no limit, so all matching rows are read just to test the count. Any query
			// error is logged and reported as false.
			cursor = database.query(TABLE_NAME, new String[] { ID }, ID + "=? and " + USER_ID + "=?",
					new String[] { String.valueOf(id), String.valueOf(userId) }, null, null, null);
			boolean isExistes = false;
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					isExistes = true;
				}
			}
			return isExistes;
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("checkExits", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return false;
	}

	/**
	 * 检查是否一条已经存在 根据 stuId=? and gid=? and userid=?
	 * 
	 * @param groupId
	 * @param stuId
	 * @param userId
	 * @return
	 */
	public boolean isExistsByStuId(Long groupId, String stuId, Long userId) {
		Cursor cursor = null;
		try {
			// True when at least one row matches all three keys; errors are logged and give false.
			cursor = database.query(TABLE_NAME, new String[] { STU_ID }, STU_ID + "=? and "
					+ GID + "=? and "
					+ USER_ID +"=?",
					new String[] { String.valueOf(stuId), String.valueOf(groupId),
							String.valueOf(userId) }, null, null, null);
			boolean isExistes = false;
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					isExistes = true;
				}
			}
			return isExistes;
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("checkExits", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return false;
	}

	public boolean markStatusViewed(Long userId, Long chatWith) {
		boolean result = true;
		// Returns false without touching the database when the handle is missing or closed.
		if(database==null||!database.isOpen()){
			return false;
		}
		// The select and update share one transaction. setTransactionSuccessful commits at
		// endTransaction; an exception skips it, so the update rolls back and false is returned.
		database.beginTransaction();
		try {
			queryList(SQL_SELECT_BY_USER_GID_STATUS, null, CURSOR_MAPPER, new String[] {
					userId.toString(), String.valueOf(chatWith),String.valueOf(1) });
			// Sets status to 0 for every row of this user in group chatWith, not only rows that
			// were 1. Arguments follow the SET-then-WHERE placeholder order.
			execSqlWithArgs(SQL_UPDATE_STATUS, new Object[] { 0, chatWith, userId });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			LogUtils.error("更新未查看同学状态，事务失败");
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/**
	 * 统计未查看同学个数
	 * @param userId
	 * @param chatWith
	 * @return
	 */
	public int countByUserGid(Long userId, Long chatWith) {
		// Loads every status-1 row of the group as UserInfo objects and returns their count.
		List<UserInfo> studentList = new ArrayList<UserInfo>();
		queryList(SQL_SELECT_BY_USER_GID_STATUS, studentList, CURSOR_MAPPER, new String[] {
				userId.toString(), String.valueOf(chatWith),String.valueOf(1) });
		return studentList.size();
	}

	public List<UserInfo> listByUser(Long userId){
		 List<UserInfo> studentList = new ArrayList<UserInfo>();
		 // userId must be non-null, because toString is called on it.
		 queryList(SQL_SELECT_BY_USER_ORDERED, studentList, CURSOR_MAPPER, new String[] { userId.toString() });
		 return studentList;
		
	}

	public boolean deleteByStuId(long stuId) {
		// Deletes by stuId across every user and group.
		return database.delete(TABLE_NAME, STU_ID + "=?", new String[] { String.valueOf(stuId) })>0;
	}

	/**
	 * Unlike getUserInfo, this matches the id column and skips m_ stuIds. Returns the first mapped
	 * row, or a fresh empty UserInfo.
	 */
	public UserInfo getUserInfoById(Long id, long userId) {
		List<UserInfo> studentList = new ArrayList<UserInfo>();
		queryList(SQL_SELECT_BY_ID_USER, studentList, CURSOR_MAPPER, new String[] { String.valueOf(id),String.valueOf(userId) });
		if(studentList.size()>0){
			return studentList.get(0);
		}
		return new UserInfo();
	}

	/**
	 * 根据 userId 和 accountId 查询 stuId
	 * 
	 * @param userId
	 * @param accountId
	 * @return stuId
	 */
	public String getStuIdByUserId(Long userId, Long accountId) {
		Cursor cursor = null;
		try {
			// Only type 0 rows count; accountId binds to id and userId to userid. Several columns
			// are fetched but only stuId is read. Null means no match or a logged error.
			cursor = database.query(TABLE_NAME, new String[] { ID, STU_ID, NAME, SHORT_NAME, SEX,
					IS_CUSTOM_AVATAR, IS_REGEDIT, IS_TEL_PHONE, TEL_NUM, PERSION_SIGNATURE, TYPE, TIME },
					ID + "=? and " +
					USER_ID + "=? and " + TYPE + "=0", new String[] { accountId.toString(), userId.toString() }, null, null, null, "1");
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					return cursor.getString(cursor.getColumnIndexOrThrow(STU_ID));
				}
			}
		} catch (Exception e) {
			DebugUtil.logDebugWithTag("getUserInfo", e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * 最近联系人
	 * @param userId
	 * @return
	 */
	public List<UserInfo> listRecentContacts(Long userId) {
		List<UserInfo> studentList = new ArrayList<UserInfo>();
		// Contacts come back in t_recentcontacts order; students with no recent-contact row are
		// not listed.
		queryList(SQL_SELECT_RECENT_CONTACTS, studentList, CURSOR_MAPPER, new String[] { userId.toString() });
		return studentList;
	}

	public long getGidByStuId(String account) {
		// Searches stuId across all users and returns the gid of the first row found, or 0.
		// Exceptions are not caught here.
		Cursor cursor = database.query(TABLE_NAME, new String[] { GID }, STU_ID + "=?", new String[] { String.valueOf(account) }, null,
				null, null);
		if (cursor != null && !cursor.isFirst()) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				return cursor.getLong(cursor.getColumnIndexOrThrow(GID));
			}
		}
		return 0;
	}

	/**
	 * 查询注册的同学
	 * @param userId
	 * @return
	 */
	public List<UserInfo> listRegistered(Long userId) {
		List<UserInfo> studentList = new ArrayList<UserInfo>();
		// "1" selects registered contacts, matching the 1 that insert stores for true.
		queryList(SQL_SELECT_REGISTERED, studentList, CURSOR_MAPPER, new String[] { userId.toString(),"1" });
		return studentList;
	}

	public List<UserInfo> listByUserAndGid(Long userId,Long gid) {
		List<UserInfo> studentList = new ArrayList<UserInfo>();
		// Lists one group's contacts for this user, registered contacts first.
		queryList(SQL_SELECT_BY_USER_GID, studentList, CURSOR_MAPPER, new String[] { userId.toString(),String.valueOf(gid) });
		return studentList;
	}

}
