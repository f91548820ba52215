/*
 * Reads and writes school rows in the schoollist table of the database supplied by BaseDao. Single
 * inserts and updates go through ContentValues. Bulk saves replace each row by id inside one
 * transaction. Reads return SchoolInfo lists, and the sorted full list uses the shared cursor
 * mapper. Every write stores the enabled flag inverted (enabled as 0, disabled as 1), and both
 * queries return only rows with enable 0.
 */
package com.belvaza.ecard.schoolcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.ecard.model.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SchoolDao extends BaseDao {

	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "schoollist";
	/**
	 * 学校ID字段
	 */
	public static final String COLUMN_SCHOOL_ID = "schoolid";
	/**
	 * 学校名称字段
	 */
	public static final String COLUMN_SCHOOL_NAME = "schoolname";
	/**
	 * 学校地区码字段
	 */
	public static final String COLUMN_AREA_CODE = "areaCode";
	/**
	 * 学校简称字段
	 */
	public static final String COLUMN_JIANPIN = "jianpin";
	/**
	 * 学校名称拼音字段
	 */
	public static final String COLUMN_PINYIN = "pinyin";
	/**
	 * 学校名称拼音首字字段
	 */
	public static final String COLUMN_PINYIN_FIRST = "pinyin_first";
	/**
	 * 学校是否开通字段
	 */
	public static final String COLUMN_ENABLE = "enable";
	/**
	 * 学校查询数据SQL
	 */
	public static final String SQL_SEARCH_SCHOOLS = "select * from schoollist where (schoolname like ? or jianpin like ? or pinyin like ? or pinyin_first like ?) and enable=0";
	/**
	 * 学校插入数据数的SQL语句
	 */
	public static final String SQL_INSERT_SCHOOL = "insert into schoollist(schoolid,schoolname,areaCode,jianpin,pinyin,pinyin_first,enable) values(?,?,?,?,?,?,?)";
	
	public static SchoolDao INSTANCE;

	/**
	 * Captured once in the constructor; saveSchools and deleteAllSchools call getDatabase again
	 * instead of using it.
	 */
	private SQLiteDatabase database;
	/**
	 * 学校删除SQL
	 */
	public static final String SQL_DELETE_SCHOOL = "delete from schoollist where schoolid=?";
	/**
	 * 学校查询数据SQL
	 */
	private static final String SQL_SELECT_ENABLED_SORTED = String.format(
			"SELECT * FROM %s where %s==0 ORDER BY %s ASC ",
			TABLE_NAME, COLUMN_ENABLE, COLUMN_PINYIN_FIRST);
	
	/**
	 * Has no fields of its own, so one instance serves every query.
	 */
	private static SchoolCursorMapper cursorMapper = new SchoolCursorMapper();
	
	public SchoolDao() {
		database = getDatabase();
	}

	/**
	 * 插入一个学校数据
	 */
	public long insertSchool(SchoolInfo item) {
		ContentValues values = new ContentValues();
		values.put(SchoolDao.COLUMN_SCHOOL_ID, item.getId());
		values.put(SchoolDao.COLUMN_SCHOOL_NAME, item.getSchoolname());
		values.put(SchoolDao.COLUMN_AREA_CODE, item.getAreaCode());
		values.put(SchoolDao.COLUMN_JIANPIN, item.getJianpin());
		values.put(SchoolDao.COLUMN_PINYIN, item.getPinyin());
		values.put(SchoolDao.COLUMN_PINYIN_FIRST, item.getIndex());
		// Inverted flag: enabled is written as 0 so that it matches the enable=0 filters in the
		// queries, and disabled is written as 1.
		if (item.isEnable()) {
			values.put(SchoolDao.COLUMN_ENABLE, 0);
		} else {
			values.put(SchoolDao.COLUMN_ENABLE, 1);
		}
		// Returns the new row id, or -1 if SQLiteDatabase.insert reports an error.
		return database.insert(TABLE_NAME, null, values);
	}

	/**
	 * 更新一个学校数据
	 */
	public long updateSchool(SchoolInfo item, Long id) {
		ContentValues values = new ContentValues();
		values.put(SchoolDao.COLUMN_SCHOOL_NAME, item.getSchoolname());
		values.put(SchoolDao.COLUMN_AREA_CODE, item.getAreaCode());
		values.put(SchoolDao.COLUMN_JIANPIN, item.getJianpin());
		values.put(SchoolDao.COLUMN_PINYIN, item.getPinyin());
		values.put(SchoolDao.COLUMN_PINYIN_FIRST, item.getIndex());
		if (item.isEnable()) {
			values.put(SchoolDao.COLUMN_ENABLE, 0);
		} else {
			values.put(SchoolDao.COLUMN_ENABLE, 1);
		}
		// Matches by schoolid only, and the id column itself is not rewritten. Returns the number
		// of rows changed, which is 0 when no row has that id.
		return database.update(TABLE_NAME, values, SchoolDao.COLUMN_SCHOOL_ID
				+ "=?", new String[] { String.valueOf(id) });
	}

	/*
	 * 保存学校信息
	 */
	public void saveSchools(List<SchoolInfo> schools) {
		// A null list is ignored; an empty list opens and commits an empty transaction.
		if (schools != null) {
			SQLiteDatabase localSQLiteDatabase = getDatabase();
			SQLiteStatement localSQLiteStatement = localSQLiteDatabase
					.compileStatement(SchoolDao.SQL_INSERT_SCHOOL);
			localSQLiteDatabase.beginTransaction();
			for (SchoolInfo localSchoolInfo : schools) {
				// Deleting the id first makes each entry replace any existing row, so saving the
				// same list twice leaves one row per id. If the list repeats an id, the later
				// entry wins.
				localSQLiteDatabase
						.execSQL(SchoolDao.SQL_DELETE_SCHOOL,
								new Long[] { Long.valueOf(localSchoolInfo
										.getId()) });
				// bindString rejects null, so name, area code, jianpin, pinyin and index must all
				// be non-null.
				localSQLiteStatement.bindLong(1, localSchoolInfo.getId());
				localSQLiteStatement.bindString(2,
						localSchoolInfo.getSchoolname());
				localSQLiteStatement.bindString(3,
						localSchoolInfo.getAreaCode());
				localSQLiteStatement.bindString(4,
						localSchoolInfo.getJianpin());
				localSQLiteStatement
						.bindString(5, localSchoolInfo.getPinyin());
				localSQLiteStatement.bindString(6, localSchoolInfo.getIndex());
				// Same inverted flag as insertSchool: enabled binds 0.
				if (localSchoolInfo.isEnable()) {
					localSQLiteStatement.bindLong(7, 0L);
				} else {
					localSQLiteStatement.bindLong(7, 1L);
				}
				localSQLiteStatement.executeInsert();
			}
			localSQLiteDatabase.setTransactionSuccessful();
		    localSQLiteDatabase.endTransaction();
		}
	}

	/**
	 * 获取所有开通的学校，按拼音首字母排序
	 */
	public List<SchoolInfo> getAllSchools() {
		List<SchoolInfo> localLinkedList = new ArrayList<SchoolInfo>();
		// queryList gets the enabled-only query "SELECT * FROM schoollist where enable==0 ORDER BY
		// pinyin_first ASC ", no arguments, and cursorMapper for converting rows.
		queryList(SQL_SELECT_ENABLED_SORTED, localLinkedList, cursorMapper, new String[0]);
		return localLinkedList;
	}
	/**
	 *  删除所有学校数据库中所有学校信息
	 */
	public int deleteAllSchools(){
		// A null where clause removes every row and returns how many were deleted; the table
		// itself remains.
		return getDatabase().delete(TABLE_NAME, null, null);
	}
	
	 /**
	  * 查询学校
	  */
	public List<SchoolInfo> searchSchools(String paramString) {
		// Wraps the term for a substring match. For example, "bd" becomes "%bd%" and is bound to
		// all four LIKE placeholders, so a hit on name, jianpin, pinyin or pinyin_first counts. A
		// % or _ in the input acts as a wildcard.
		String str = "%" + paramString + "%";
		String[] arrayOfString = { str, str, str, str };
		List<SchoolInfo> localList = new ArrayList<SchoolInfo>();
		Cursor localCursor = database.rawQuery(
				SchoolDao.SQL_SEARCH_SCHOOLS, arrayOfString);

		// An empty result skips the loop; here rows are mapped by hand rather than through
		// cursorMapper.
		if (localCursor.getCount() > 0) {
			while (true) {
				if (!localCursor.moveToNext()) {
					
					break ;
				}
				SchoolInfo localSchoolInfo = new SchoolInfo();
				localSchoolInfo.setId(localCursor.getLong(localCursor
						.getColumnIndex(SchoolDao.COLUMN_SCHOOL_ID)));
				localSchoolInfo.setSchoolname(localCursor.getString(localCursor
						.getColumnIndex(SchoolDao.COLUMN_SCHOOL_NAME)));
				localSchoolInfo.setAreaCode(localCursor.getString(localCursor
						.getColumnIndex(SchoolDao.COLUMN_AREA_CODE)));
				localSchoolInfo.setJianpin(localCursor.getString(localCursor
						.getColumnIndex(SchoolDao.COLUMN_JIANPIN)));
				localSchoolInfo.setPinyin(localCursor.getString(localCursor
						.getColumnIndex(SchoolDao.COLUMN_PINYIN)));
				localSchoolInfo
						.setIndex(localCursor.getString(localCursor
								.getColumnIndex(SchoolDao.COLUMN_PINYIN_FIRST)));
				localSchoolInfo.setEnable(localCursor.getInt(localCursor
						.getColumnIndex(SchoolDao.COLUMN_ENABLE)) == 1);
				localList.add(localSchoolInfo);
			}
		}
		// Only the cursor is closed; the shared database field stays open for later calls.
		localCursor.close();
		
		return localList;
	}
}
