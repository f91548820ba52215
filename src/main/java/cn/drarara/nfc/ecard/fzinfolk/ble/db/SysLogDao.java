/*
 * Reads and writes log rows keyed by a card asn in the sys_log table. open must be called first:
 * it builds a LogDatabaseHelper and keeps its writable database, which every insert, query and
 * delete uses. close releases that database through the helper.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.SysLog;

public class SysLogDao {
	
	/**
	 * 日志
	 */
	public final String tableName = "sys_log";
	public final String idColumn = "id";
	public final String asnColumn = "asn";
	public final String contentColumn = "content";
	private SQLiteDatabase database;
	
	private LogDatabaseHelper dbHelper;
	
	private Context context;

	public SysLogDao(Context context) { 
		this.context = context;
	}


	
	//公共方法
	public long insertLog(SysLog log) {
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		ContentValues values = new ContentValues();
		values.put(contentColumn, log.getContent());
		values.put(asnColumn, log.getAsn());
		return database.insert(tableName, null, values);
	}
 
	public Cursor queryByAsn(String[] querycolumns, String asn) {
		// Rows come back newest first by id. The cursor is moved to its first row, which has no
		// effect when nothing matches, and the caller must close it.
		Cursor cr = database.query(tableName, querycolumns, asnColumn
				+ "=?", new String[]{ asn }, null,
				null, idColumn+" DESC");
		if(cr!=null&&!cr.isFirst()){
			cr.moveToFirst();
		}
		return cr;
	}
	
	public SysLogDao open() throws SQLiteException {
		dbHelper = new LogDatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * 查询是否已存在，根据asn和内容
	 * @param asn
	 * @param content
	 * @return
	 */
	public boolean hasLog(String asn,String content){
		// Errors during the query are logged and reported as false, and the cursor is closed in
		// every case.
		boolean isExits = false;
		Cursor cr = null;
		try {
			cr = database.query(tableName, new String[] { idColumn }, asnColumn
					+ "=? AND "+contentColumn+ "=?", new String[] { asn,content }, null,
					null, null);
			if(cr!=null&&!cr.isFirst()){
				cr.moveToFirst();
				if(cr.getCount()>0){
					isExits=true;
				}
			}
		} catch (Exception e) {
			Log.e("checkExits", e.getMessage(),e);
		}finally{
			if(cr!=null){
				cr.close();
			}			
		}
		return isExits;
	}
	
	/**
	 * 删除已存在，根据asn和内容
	 * @param asn
	 * @param content
	 * @return
	 */
	public boolean deleteLog(String asn,String content){
		boolean result = false; 
		// Every row with this asn and content is removed, so duplicates go together; the result is
		// true when at least one row was deleted.
		int count = database.delete(tableName, asnColumn
				+ "=? AND "+contentColumn+ "=?", new String[] { asn,content });
		if(count>0){
			result = true;
		}
		return result;
	}
	
	public void close() {
		dbHelper.close();
	}
}
