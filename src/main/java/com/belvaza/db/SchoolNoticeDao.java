/*
 * Caches school notices for one user in its own database file, schoolNotice.db, under the app's
 * databases directory. The constructor stores the context and user id, then builds the path and
 * tries to create the table. Each public method opens its own connection through openDatabase.
 * Rows carry the user id given at construction.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.ui.activity.notice.NoticeDetail;

import java.util.ArrayList;

/**
 * 缓存学校公告Dao
 * 
 */ 
public class SchoolNoticeDao extends BaseDao {
	private static final String TAG = "SchoolNoticeDao";
	private String databasePath;
	private String databaseName="schoolNotice.db";
	private String userId;
	private Context context;
	
	private static final String TABLE_NAME = "tab_schoolnotice";	
	
	private static final String COLUMN_ID="_id";
	private static final String COLUMN_USER_ID="_userid";
	private static final String COLUMN_NOTICE_ER="_notice_er";
	private static final String COLUMN_NOTICE_TIME="_notice_time";
	private static final String COLUMN_NOTICE_CONTENT="_notice_content";
	private static final String COLUMN_BBS_LINK="_bbslink";
	private static final String SELECT_BY_USER_ID="select * from table "+TABLE_NAME+" WHERE COLUMN_USERID = ? ;";
		
	public SchoolNoticeDao(Context context, String userId) {
		this.context = context;
		this.userId  = userId;
		// Must run here, because openDatabase relies on databasePath being set.
		initDatabasePath(); 	
	}
	
	private void initDatabasePath(){
	    // For the package "a.b" the path becomes "/data/data/a.b/databases/".
	    this.databasePath = "/data/data/" + this.context.getPackageName() + "/databases/";
	    try {
            // Any failure is printed and swallowed, so the constructor does not throw from here.
            if (!isDatabaseExists()) {
            	//建表
            	createTableIfNeeded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 判断数据库是否存在
	 */
	private boolean isDatabaseExists(){
		// The database counts as existing only if opening it succeeds; an SQLiteException yields
		// false, and a connection that did open is closed at once.
		SQLiteDatabase db = null;
	    try {
			db = openDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	    if(db!=null){
	    	db.close();
	    }
		return db!=null;
	}
	
	/**
	 * 打开数据库
	 */
	private SQLiteDatabase openDatabase(){
		// Flag value 0 is OPEN_READWRITE without CREATE_IF_NECESSARY, so the file is opened but
		// not created.
		return SQLiteDatabase.openDatabase(databasePath + databaseName, null, 0);
	}
	
	/**
	 * 如果表不存在则创建表
	 */
	private void createTableIfNeeded(){
		SQLiteDatabase db = openDatabase();
		// Looks the table up by name in sqlite_master; zero rows means it has to be created.
		Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table' and name=?", new String[]{TABLE_NAME});
		if (cursor.getCount() == 0 ){//没有表
			//创建表
			db.execSQL("CREATE TABLE"+ TABLE_NAME + "(" +
					COLUMN_ID + " integer primary key," + 
					COLUMN_USER_ID + " varchar(20)," +
					COLUMN_NOTICE_ER+ " varchar(10)," +
					COLUMN_NOTICE_TIME + " varchar(10)," +
					COLUMN_NOTICE_CONTENT + " varchar(70);"+
					COLUMN_BBS_LINK + " varchar(100);");
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * 批量插入数据
	 * @param detailList
	 */
	public void insertNotices(ArrayList<NoticeDetail> detailList){
		// A null list is ignored; an empty list opens the database and inserts nothing.
		if(null==detailList){
			return;
		}
        SQLiteDatabase db = openDatabase();
        // One ContentValues is reused: userId is put once and kept, and each later put overwrites
        // the previous entry's fields.
        ContentValues cValues = new ContentValues();
		cValues.put(COLUMN_USER_ID, userId);
		for(NoticeDetail detail:detailList){
			// The pairing is title to _notice_er, content to _notice_time and time to
			// _notice_content; queryNotices reads with the same pairing, so the two must change
			// together. The name field in _bbslink is not read back.
			cValues.put(COLUMN_NOTICE_ER, detail.getTitle());
			cValues.put(COLUMN_NOTICE_TIME, detail.getContent());
			cValues.put(COLUMN_NOTICE_CONTENT, detail.getTime());
			cValues.put(COLUMN_BBS_LINK, detail.getName());
			// The null-column hack only matters for empty values, and userId is always present.
			db.insert(TABLE_NAME, "name", cValues);
		}
	}
	
	/**
	 * 查询公告
	 */
	public ArrayList<NoticeDetail> queryNotices(){
		ArrayList<NoticeDetail> detailList = new ArrayList<NoticeDetail>();
	    SQLiteDatabase db = openDatabase();
	    Cursor cursor = db.rawQuery(SELECT_BY_USER_ID, new String[]{userId});
	    if (cursor.getCount() > 0) {
	    	while(cursor.moveToNext()){
	    		NoticeDetail detail = new NoticeDetail();
	    		detail.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
	    		detail.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_ER)));
	    		detail.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_TIME)));
	    		detail.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_CONTENT)));
	    		detailList.add(detail);
	    	}
	    }
	    cursor.close();
	    db.close();
		return detailList;
	}
	
	/**
	 * 删除公告数据项
	 */
	public boolean deleteNotice(String id) {
		// Returns false only if delete throws; an id that matches no row still returns true,
		// because the row count is ignored.
		boolean flag = true;
		SQLiteDatabase db = openDatabase();
		try {
			db.delete(TABLE_NAME, "_id=?", new String[]{id});
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "删除数据库记录失败！");
			flag = false;
		}
		return flag;
	}
}
