/*
 * Works on a school database file bundled with the app. The first time, it copies the file from
 * assets into the app's database folder; after that it reads and writes the schoollist table
 * directly. The constructor runs that copy step, so later methods can open the file, and each
 * public method opens its own connection and closes it before returning. Bulk writes run in one
 * transaction per call and store the enabled flag inverted (enabled as 0). A separate pair of
 * methods keeps the school database update time in EcardPreferences.
 */
package com.belvaza.ecard.schoolcache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.model.SchoolInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SchoolDbHelper{
	//数据库的路径
	private String DATABASE_PATH;
	//数据库文件名
	private String DATABASE_FILENAME = "addcaredschool.db";
	public static final String COLUMN_SCHOOL_ID = "schoolid";
	public static final String COLUMN_SCHOOL_NAME = "schoolname";
	public static final String COLUMN_AREA_CODE = "areaCode";
	public static final String COLUMN_JIANPIN = "jianpin";
	public static final String COLUMN_PINYIN = "pinyin";
	public static final String COLUMN_PINYIN_FIRST = "pinyin_first";
	public static final String COLUMN_ENABLE = "enable";
	public static final String SQL_SEARCH_SCHOOLS = "select * from schoollist where (schoolname like ? or jianpin like ? or pinyin like ? or pinyin_first like ?) and enable=0";
	/**
	 * Expands to "SELECT * FROM schoollist where enable==0 ORDER BY pinyin_first ASC ".
	 */
	private static final String SQL_SELECT_ENABLED_SORTED = String.format("SELECT * FROM %s where %s==0 ORDER BY %s ASC ", "schoollist", "enable", "pinyin_first");
	private Context context;
	public static final String SQL_INSERT_SCHOOL = "insert into schoollist(schoolid,schoolname,areaCode,jianpin,pinyin,pinyin_first,enable) values(?,?,?,?,?,?,?)";
	public static final String SQL_UPDATE_SCHOOL = "update schoollist set schoolname=?,areaCode=?,jianpin=?,pinyin=?,pinyin_first=?,enable=? where schoolid=?";
	public static final String TABLE_NAME = "schoollist";
	private static final String SQL_DELETE_SCHOOL = "delete from schoollist where schoolid=?";
	

	/**
	 * Needs a Context for the database path and the assets. init runs here, so construction can
	 * block while the file is copied.
	 */
	public SchoolDbHelper(Context paramContext)
	{
		this.context = paramContext;
		init();
	}
    //初始化数据库
	private void init(){
		// The app's databases folder (/data/data/<package>/databases/ on a device).
		this.DATABASE_PATH = this.context.getDatabasePath(DATABASE_FILENAME).getParent() + "/";
		// Any failure during the check or copy is only logged. The helper is still built, and
		// later opens fail if the file could not be set up.
		try{
			if (!databaseExists())
				copyDatabaseFromAssets();
		}catch (Exception localException){
			localException.printStackTrace();
		}
	}
    //数据库是否存在
	private boolean databaseExists(){
		// Existence is tested by opening the file. A missing file throws SQLiteException, which is
		// logged and becomes false.
		SQLiteDatabase localSQLiteDatabase = null;
		try{
			localSQLiteDatabase = openDatabase();
		}catch (SQLiteException localSQLiteException){
			localSQLiteException.printStackTrace();
		}
		if (localSQLiteDatabase != null)
			localSQLiteDatabase.close();
		return localSQLiteDatabase != null;
	}
   //打开数据库方法
	private SQLiteDatabase openDatabase()
	{
		// Flags 0 means read-write without create, so a missing file throws instead of yielding an
		// empty database without the schoollist table.
		return SQLiteDatabase.openDatabase(this.DATABASE_PATH + this.DATABASE_FILENAME, null, 0);
	}
    //从asset中拷贝数据库
	private void copyDatabaseFromAssets() throws IOException{
		String str = this.DATABASE_PATH + this.DATABASE_FILENAME;
		// mkdir creates only the last folder level, so the parent folder must already exist.
		File localFile = new File(this.DATABASE_PATH);
		if (!localFile.exists())
			localFile.mkdir();
		FileOutputStream localFileOutputStream = new FileOutputStream(str);
		InputStream localInputStream = this.context.getAssets().open(this.DATABASE_FILENAME);
		// Copies in 8 KB chunks until read returns -1 at the end of the stream; a read of 0 also
		// stops the loop.
		byte[] arrayOfByte = new byte[8192];

		while (true){
			int bytesRead = localInputStream.read(arrayOfByte);
			if (bytesRead <= 0)
				break;
			localFileOutputStream.write(arrayOfByte, 0, bytesRead);
			localFileOutputStream.flush();
		}
		localInputStream.close();
		localFileOutputStream.close();
	}
 
   //获取数据库中所有的学校
	public List<SchoolInfo> getAllSchools(){
		List<SchoolInfo> localLinkedList = new ArrayList<SchoolInfo>();
		// Opens a fresh connection for each call; both it and the cursor are closed on either exit
		// below.
		SQLiteDatabase localSQLiteDatabase = openDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery(SQL_SELECT_ENABLED_SORTED, new String[0]);
		// With no rows, the loop is skipped and the closing code after it runs. Otherwise the loop
		// exits through the return once moveToNext runs out.
		if (localCursor.getCount() > 0)
			while (true){
				if (!localCursor.moveToNext()){
					localCursor.close();
					localSQLiteDatabase.close();
					return localLinkedList;
				}
				SchoolInfo localSchoolInfo = new SchoolInfo();
				localSchoolInfo.setId(localCursor.getLong(localCursor.getColumnIndex(COLUMN_SCHOOL_ID)));
				localSchoolInfo.setSchoolname(localCursor.getString(localCursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
				localSchoolInfo.setAreaCode(localCursor.getString(localCursor.getColumnIndex(COLUMN_AREA_CODE)));
				localSchoolInfo.setJianpin(localCursor.getString(localCursor.getColumnIndex(COLUMN_JIANPIN)));
				localSchoolInfo.setPinyin(localCursor.getString(localCursor.getColumnIndex(COLUMN_PINYIN)));
				localSchoolInfo.setIndex(localCursor.getString(localCursor.getColumnIndex(COLUMN_PINYIN_FIRST)));
				// A stored 1 means disabled and anything else means enabled.
				if (localCursor.getInt(localCursor.getColumnIndex(COLUMN_ENABLE)) == 1){
					localSchoolInfo.setEnable(false);
				}else{
					localSchoolInfo.setEnable(true);
				}
				localLinkedList.add(localSchoolInfo);
			}
		localCursor.close();
		localSQLiteDatabase.close();
		return localLinkedList;
	}
   //按名称、简拼或拼音搜索开通的学校
	public List<SchoolInfo> searchSchools(String paramString)
	{
		// Substring match on any of four columns: "bd" becomes "%bd%" and is bound to each LIKE
		// placeholder. Only enabled rows (enable=0) are returned.
		String str = "%" + paramString + "%";
		String[] arrayOfString = { str, str, str, str };
		List<SchoolInfo> localList = new ArrayList();
		SQLiteDatabase localSQLiteDatabase = openDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery(SQL_SEARCH_SCHOOLS, arrayOfString);

		// Same exit pattern as getAllSchools: the cursor and connection are closed whether or not
		// rows were found.
		if (localCursor.getCount() > 0)
			while (true)
			{
				if (!localCursor.moveToNext())
				{
					localCursor.close();
					localSQLiteDatabase.close();
					return localList;
				}
				SchoolInfo localSchoolInfo = new SchoolInfo();
				localSchoolInfo.setId(localCursor.getLong(localCursor.getColumnIndex("schoolid")));
				localSchoolInfo.setSchoolname(localCursor.getString(localCursor.getColumnIndex("schoolname")));
				localSchoolInfo.setAreaCode(localCursor.getString(localCursor.getColumnIndex("areaCode")));
				localSchoolInfo.setJianpin(localCursor.getString(localCursor.getColumnIndex("jianpin")));
				localSchoolInfo.setPinyin(localCursor.getString(localCursor.getColumnIndex("pinyin")));
				localSchoolInfo.setIndex(localCursor.getString(localCursor.getColumnIndex("pinyin_first")));
				localSchoolInfo.setEnable(localCursor.getInt(localCursor.getColumnIndex("enable")) == 1);
				localList.add(localSchoolInfo);
			}
		localCursor.close();
		localSQLiteDatabase.close();
		return localList;
	}


	/*
	 * 保存学校信息
	 */
	public void saveSchools(List<SchoolInfo> paramList){
		// A null list does nothing. Each entry replaces its row by id, delete first and then
		// insert, so a repeated id keeps the last entry.
		if (paramList != null){
			SQLiteDatabase localSQLiteDatabase = openDatabase();
			SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement(SQL_INSERT_SCHOOL);
			localSQLiteDatabase.beginTransaction();

			try
			{
				for (SchoolInfo localSchoolInfo : paramList)
				{
					localSQLiteDatabase.execSQL(SQL_DELETE_SCHOOL, new Long[] { Long.valueOf(localSchoolInfo.getId()) });
					localSQLiteStatement.bindLong(1, localSchoolInfo.getId());
					// bindString rejects null, so every string field of each school must be set.
					localSQLiteStatement.bindString(2, localSchoolInfo.getSchoolname());
					localSQLiteStatement.bindString(3, localSchoolInfo.getAreaCode());
					localSQLiteStatement.bindString(4, localSchoolInfo.getJianpin());
					localSQLiteStatement.bindString(5, localSchoolInfo.getPinyin());
					localSQLiteStatement.bindString(6, localSchoolInfo.getIndex());
					if (localSchoolInfo.isEnable())
					{
						localSQLiteStatement.bindLong(7, 0L);
					}
					else
					{
						localSQLiteStatement.bindLong(7, 1L);
					}
					localSQLiteStatement.executeInsert();
				}
				localSQLiteDatabase.setTransactionSuccessful();
			}
			finally
			{
				// endTransaction commits only if setTransactionSuccessful was reached. An
				// exception in the loop rolls back every row of this call, and then the connection
				// is closed.
				if (localSQLiteDatabase != null)
				{
					localSQLiteDatabase.endTransaction();
					localSQLiteDatabase.close();
				}
			}
		}
	}

	/**
	 * Binds each id in turn to one compiled delete statement inside a single transaction; an id
	 * with no matching row deletes nothing.
	 */
	public void deleteSchools(long[] ids){
		SQLiteDatabase localSQLiteDatabase = openDatabase();
		SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement(SQL_DELETE_SCHOOL);
		localSQLiteDatabase.beginTransaction();
		for (long id : ids){
			localSQLiteStatement.bindLong(1, id);
			localSQLiteStatement.executeInsert();
		}
		localSQLiteDatabase.setTransactionSuccessful();
		localSQLiteDatabase.endTransaction();
		localSQLiteDatabase.close();
	}

	//删除所有数据
	public void deleteAllSchools(){
		// Empties the table but keeps it, so later saves can insert into it.
		SQLiteDatabase localSQLiteDatabase = openDatabase();
		localSQLiteDatabase.delete("schoollist", null, null);
		localSQLiteDatabase.close();
	}
    //本次更新时间
	public void saveSelectedSchool(String paramString)
	{
		// Stores the given string as the school database update time; getSelectedSchool reads it
		// back.
		EcardPreferences.getInstance().setSchoolDatabaseUpdateTime(paramString);
	}

	/*
	 * 更新学校数据库(只能解决局部更新，),全部更新数据需要使用上面的删除所有数据库，然后在插入即可
	 */
	public void updateSchools(List<SchoolInfo> paramList)
	{
		// Only changes rows whose schoolid already exists. An id with no row changes nothing and
		// is not inserted, so adding schools takes saveSchools.
		if (paramList == null)
			return;

		SQLiteDatabase localSQLiteDatabase = openDatabase();
		// The parameter order puts the six fields first and schoolid last, at index 7.
		SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement("update schoollist set schoolname=?,areaCode=?,jianpin=?,pinyin=?,pinyin_first=?,enable=? where schoolid=?");
		localSQLiteDatabase.beginTransaction();

		try
		{
			for (SchoolInfo localSchoolInfo : paramList)
			{
				localSQLiteStatement.bindString(1, localSchoolInfo.getSchoolname());
				localSQLiteStatement.bindString(2, localSchoolInfo.getAreaCode());
				localSQLiteStatement.bindString(3, localSchoolInfo.getJianpin());
				localSQLiteStatement.bindString(4, localSchoolInfo.getPinyin());
				localSQLiteStatement.bindString(5, localSchoolInfo.getIndex());
				if (localSchoolInfo.isEnable())
				{
					localSQLiteStatement.bindLong(6, 0L);
				}
				else{
					localSQLiteStatement.bindLong(6, 1L);
				}
				localSQLiteStatement.bindLong(7, localSchoolInfo.getId());
				localSQLiteStatement.executeInsert();
			}
			localSQLiteDatabase.setTransactionSuccessful();
		}
		finally
		{
					// As in saveSchools, an exception rolls back the whole list before the
					// connection closes.
					if (localSQLiteDatabase != null)
					{
						localSQLiteDatabase.endTransaction();
						localSQLiteDatabase.close();
					}
		}
	}

	/**
	 * Returns the value last stored by saveSelectedSchool, the school database update time.
	 */
	public String getSelectedSchool()
	{
		  return EcardPreferences.getInstance().getSchoolDatabaseUpdateTime();
	}
}
