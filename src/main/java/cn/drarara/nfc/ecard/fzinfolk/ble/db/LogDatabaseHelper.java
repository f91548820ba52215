/*
 * Opens the NFC_MPay.db database at schema version 1 and creates its single log table, taking the
 * table and column names from a SysLogDao instance. An upgrade to a higher version drops the table
 * and recreates it, which discards all stored rows.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabaseHelper extends SQLiteOpenHelper {
	private SysLogDao logDao;
	public LogDatabaseHelper(Context context) { 
		super(context, "NFC_MPay.db", null, 1);
		logDao = new SysLogDao(context);
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建日志表
		StringBuffer sqlSysLog = new StringBuffer("CREATE TABLE ").append(logDao.tableName).append("(")
				.append(logDao.idColumn).append(" INTEGER primary key autoincrement,")
				.append(logDao.asnColumn).append(" varchar(50),")
				.append(logDao.contentColumn).append(" text)");
		db.execSQL(sqlSysLog.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			// 删除已存表
			db.execSQL("DROP TABLE IF EXISTS "+logDao.tableName);
			
			this.onCreate(db);
		}
	}

}
