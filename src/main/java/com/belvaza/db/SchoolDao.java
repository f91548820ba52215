/*
 * Keeps a school list in the S_SCHOOL table and maps its rows to SchoolResult through a mapper
 * created in the constructor. Batch writes compile one statement, rebind it for each school and
 * commit everything in a single transaction. search runs a substring match over the name and three
 * pinyin-style columns and returns enabled schools only.
 */
package com.belvaza.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

public class SchoolDao extends BaseDao {

	public static final String TABLE_NAME = "S_SCHOOL";

	private SchoolCursorMapper mapper;
	public static final String SQL_SEARCH = "select * from S_SCHOOL where (schoolname like ? or jianpin like ? or pinyin like ? or pinyin_first like ?) and enable=1";
	public static final String SQL_SELECT_BY_ID = "select * from S_SCHOOL where id=?";
	public static final String SQL_INSERT = "insert into S_SCHOOL(id,schoolname,areaCode,jianpin,pinyin,pinyin_first,enable) values(?,?,?,?,?,?,?)";
	public static final String SQL_UPDATE = "update S_SCHOOL set schoolname=?,areaCode=?,jianpin=?,pinyin=?,pinyin_first=?,enable=? where id=?";
	public static final String SQL_DELETE = "delete from S_SCHOOL where id=?";

	public SchoolDao() {
		mapper = new SchoolCursorMapper();
	}

	/**
	 * Binds each id into the one compiled delete, all inside one transaction.
	 */
	public void deleteByIds(long[] ids) {
		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase.compileStatement(SQL_DELETE);

		sqLiteDatabase.beginTransaction();
		for (long schoolId : ids) {
			statement.bindLong(1, schoolId);
			statement.executeInsert();
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * A null array is a no-op. Before each insert, the row with the same id is deleted, so if id 7
	 * arrives twice the later values replace the earlier ones instead of clashing.
	 */
	public void insertAll(SchoolResult[] schools) {
		if (schools == null) {
			return;
		}

		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase.compileStatement(SQL_INSERT);

		sqLiteDatabase.beginTransaction();
		for (SchoolResult sc : schools) {
			sqLiteDatabase.execSQL("delete from S_SCHOOL where id=?", new Long[] { sc.getId() });// 防止再次插入主键相同的脏数据

			statement.bindLong(1, sc.getId());
			statement.bindString(2, sc.getSchoolname());
			statement.bindString(3, sc.getAreaCode());
			statement.bindString(4, sc.getJianpin());
			statement.bindString(5, sc.getPinyin());
			statement.bindString(6, sc.getIndex());
			// Stored as 1 or 0, which the enable=1 filter in search and the == 1 test in the
			// mapper both rely on.
			statement.bindLong(7, sc.isEnable() ? 1 : 0);

			statement.executeInsert();
		}

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * The id is bound last, to placeholder 7, because it fills the where clause after the six set
	 * columns.
	 */
	public void updateAll(SchoolResult[] schools) {
		if (schools == null) {
			return;
		}

		SQLiteDatabase sqLiteDatabase = getDatabase();
		SQLiteStatement statement = sqLiteDatabase.compileStatement(SQL_UPDATE);

		sqLiteDatabase.beginTransaction();
		for (SchoolResult sc : schools) {
			statement.bindString(1, sc.getSchoolname());
			statement.bindString(2, sc.getAreaCode());
			statement.bindString(3, sc.getJianpin());
			statement.bindString(4, sc.getPinyin());
			statement.bindString(5, sc.getIndex());
			statement.bindLong(6, sc.isEnable() ? 1 : 0);
			// Rows whose id does not exist are left unchanged, since an update never creates rows.
			statement.bindLong(7, sc.getId());

			statement.executeInsert();
		}

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	/**
	 * Removes every school, since no where clause is given.
	 */
	public void deleteAll() {
		getDatabase().delete(TABLE_NAME, null, null);
	}

	public List<SchoolResult> search(String text) {
		// Wraps the text for LIKE, so "bei" becomes "%bei%"; a % or _ inside the text also acts as
		// a wildcard, and null becomes "%null%".
		text = '%' + text + '%';
		// The same pattern fills all four placeholders, so a match in any one of the columns is
		// enough.
		String[] paras = new String[] { text, text, text, text };
		List<SchoolResult> schools = new ArrayList<SchoolResult>();
		queryList(SQL_SEARCH, schools, mapper, paras);
		return schools;
	}

	private class SchoolCursorMapper implements CursorTransferable {

		/**
		 * Reads every column by name; enable becomes true only when the stored value is exactly 1.
		 */
		public SchoolResult map(Cursor cursor) {
			SchoolResult school = new SchoolResult();
			school.setId(cursor.getLong(cursor.getColumnIndex("id")));
			school.setSchoolname(cursor.getString(cursor.getColumnIndex("schoolname")));
			school.setAreaCode(cursor.getString(cursor.getColumnIndex("areaCode")));
			school.setJianpin(cursor.getString(cursor.getColumnIndex("jianpin")));
			school.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			school.setIndex(cursor.getString(cursor.getColumnIndex("pinyin_first")));
			school.setEnable(cursor.getInt(cursor.getColumnIndex("enable")) == 1);

			return school;
		}

		@Override
		public Object transfer(Cursor cusor) {
			return map(cusor);
		}

	}
}
