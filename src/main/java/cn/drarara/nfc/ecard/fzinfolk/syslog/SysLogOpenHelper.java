/*
 * Opens the log database file at version 1 and creates the log table from LogDatabase's column
 * names. Any version increase drops and recreates the table, which discards stored rows.
 */
package cn.drarara.nfc.ecard.fzinfolk.syslog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SysLogOpenHelper extends SQLiteOpenHelper{
	private LogDatabase dao;
	public SysLogOpenHelper(Context context) {
		super(context, "FZINFO_NFC_MPay.db", null,1);
		// This LogDatabase is used only for its column names and is never opened.
		dao=new LogDatabase(context);
	} 

	@Override
	public void onCreate(SQLiteDatabase db) {
		 StringBuffer buffer = new StringBuffer("CREATE TABLE ");
		 buffer.append(dao.tableName).append("(");
		 buffer.append(dao.idColumn).append(" INTEGER primary key autoincrement,");
		 buffer.append(dao.asnColumn).append(" varchar(50),");
		 buffer.append(dao.contentColumn).append(" text)");
		 db.execSQL(buffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (oldVersion<newVersion){
			// onCreate rebuilds the table right after the drop, so the schema matches the current
			// column names.
			db.execSQL("DROP TABLE IF EXISTS " + dao.tableName);onCreate(db);
		}
	}

}
