/*
 * Wraps one SQLite table of log rows, each holding an asn string and a content text. open() must
 * run before insert, query, exists or delete, because it creates the helper and the writable
 * database those methods use. close releases the database through the helper. SysLogOpenHelper
 * reads the public column names here to build the schema.
 */
package cn.drarara.nfc.ecard.fzinfolk.syslog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;

public class LogDatabase {
	private Context context;  
	private SQLiteDatabase db;  
	private SysLogOpenHelper helper; 
	/**
	 * SysLogOpenHelper builds the table from these names, so renaming one changes the schema that
	 * new databases get.
	 */
	public final String tableName="sys_log";  
	public final String idColumn="id";
	public final String asnColumn="asn";
	public final String contentColumn="content";
	public LogDatabase(Context context) {
		this.context=context;
	}

	public long insert(SysLog log) {  
	    ContentValues values = new ContentValues();  
	    values.put(contentColumn, log.getContent());  
	    values.put(asnColumn, log.getAsn());   
	    // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
	    return db.insert(tableName, null, values);  
	} 
	public Cursor query(String[] columns,String asn) {
		String orderBy = idColumn+" DESC";
		String selection = asnColumn+"=?"; 
		String[] selectionArgs = new String[] { asn };
		Cursor c = db.query(tableName, columns, selection, selectionArgs, null, null, orderBy);  
		// Rows come newest first by id, so the cursor starts on the latest entry for this asn; the
		// caller must close it.
		if(c!=null&&!c.isFirst())
			c.moveToFirst();
		return c;
	}
	public LogDatabase open() throws SQLiteException {
		helper = new SysLogOpenHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}
	public boolean exists(String asn,String content) {
		Cursor c = null;
		boolean result = false;
		try {
			String[] columns = new String[] {idColumn};
			String selection = asnColumn+"=? AND "+contentColumn+"=?"; 
			String[] selectionArgs = new String[] { asn,content };
			c = db.query(tableName, columns, selection, selectionArgs, null, null, null);  
			// True only when at least one row matches both asn and content. Errors are logged and
			// give false, and the cursor is always closed.
			if(c!=null&&!c.isFirst()){
				c.moveToFirst();
				if(c.getCount()>0){
					result = true;					
				}
			}
		}catch (Exception e) {			
			Log.e("checkExits", e.getMessage(), e);
		} finally {
			if(c != null){
				c.close();
				c = null;
			}
		}
		return result;
	}
	public void close() {  
	    helper.close();  
	}
	public boolean delete(String asn, String content) {
		String selection = asnColumn+"=? AND "+contentColumn+"=?";
		String[] selectionArgs = new String[] { asn,content };
		// True when at least one matching row was deleted.
		return db.delete(tableName, selection, selectionArgs) > 0;
	}

}
