/*
 * Base for DAOs that run raw SQL on the shared database from DatabaseHolder and turn cursor rows
 * into objects. queryList and queryOne both go through executeQuery. executeQuery walks the
 * cursor, hands each row to a CursorTransferable through the shared collector, and always closes
 * the cursor. count2 and count3 read a single integer through queryOne, and writes go straight to
 * SQLiteDatabase.
 */
package com.beldatix.mobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beldatix.mobile.core.sql.CursorToCollection;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.sql.SingleValueTransfer;
import com.beldatix.mobile.core.support.SimpleCursorSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {
	
	private final CursorToCollection cursorSet = new SimpleCursorSet();
	
	protected SingleValueTransfer singleValueTransfer = new SingleValueTransfer();

	private DatabaseHolder dbHolder;

	
	public BaseDao() {
		// Binds to the process-wide holder, so DatabaseHolder.init must already have run;
		// setDbHolder can replace it later.
		dbHolder = DatabaseHolder.getInstance();
	}
	
	public int count3(String sql){
		int count = count2(sql,null);
		return count;
	}

	

	protected <T> int executeQuery(String query,
			CursorToCollection cursorSet, CursorTransferable<T> transferable,
			List<T> element,String[] params) {
		assert !TextUtils.isEmpty(query);

		int counts = 0;

		Cursor cursor = null;

		try {
			cursor = dbHolder.getDatabase().rawQuery(query,params);
			while (cursor.moveToNext()) {
				counts++;
				// Rows are converted and appended to element in cursor order, after anything the
				// list already held.
				cursorSet.addToCollection(cursor, transferable, element);
			}

		} catch (Exception e) {
			// Any exception, including bad SQL, is only printed. The caller still gets the count
			// of rows read before it and whatever was added to the list.
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return counts;
	}
	
	
	public int count2(String sql,String[] params){
		int result = 0;
		
		Integer mInt = null;
		
		// Returns 0 when the query yields no row or the first value converts to null.
		mInt = queryOne(sql, new SingleValueTransfer(), params);
		if (mInt != null) {
			result = mInt;
		}
		
		return result;
	}
	
	
	protected SQLiteDatabase getDatabase(){
		return dbHolder.getDatabase();
	}

	public final <T> T queryOne(String sql,CursorTransferable<T> transferable,String[] params) {
		
		List<T> mList = new ArrayList<T>();
		
		
		executeQuery(sql, cursorSet, transferable, mList, params);
		
		// Every matching row is read and converted, but only the first is returned; null when
		// there are none.
		return mList.size() > 0 ? mList.get(0) : null;
	}
	

	protected void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置一个数据库Helper，默认为{@link DatabaseHolder}
	 * 
	 * @param dbHolder
	 */
	public void setDbHolder(DatabaseHolder dbHolder) {
		this.dbHolder = dbHolder;
	}
	
	public final <T> void queryList(String sql, List<T> result,CursorTransferable<T> transferable,String[] params){
		
		executeQuery(sql, cursorSet, transferable,result,params);
	}
	

	protected final void execSqlWithArgs(String sql, Object[] args) {
		dbHolder.getDatabase().execSQL(sql, args);
	}

	protected final void execSql(String sql) {
		dbHolder.getDatabase().execSQL(sql);
	}
	

	protected int delete2(String table) {
		// The null where-clause removes every row of the table; the number deleted is returned.
		return getDatabase().delete(table,null,null);
	}

}
