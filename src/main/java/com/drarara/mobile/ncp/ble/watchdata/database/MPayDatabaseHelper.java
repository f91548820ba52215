/*
 * Creates and versions the SQLite database that holds the system log table. Table and column names
 * come from a SysLogDao instance, so the schema and the DAO's queries share the same names. An
 * upgrade drops the table and recreates it, discarding stored rows.
 */
package com.drarara.mobile.ncp.ble.watchdata.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MPayDatabaseHelper extends SQLiteOpenHelper {

	private SysLogDao dao;

	public MPayDatabaseHelper(Context context) {
		// The schema version is 1; raising it makes SQLiteOpenHelper call onUpgrade on existing
		// databases.
		super(context, "NFC_MPay.db", null, 1);
		dao = new SysLogDao(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE ");
		sql.append(dao.tableName).append("(");
		sql.append(dao.idColumn).append(" INTEGER primary key autoincrement,");
		sql.append(dao.asnColumn).append(" varchar(50),");
		sql.append(dao.contentColumn).append(" text)");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + dao.tableName);
			onCreate(db);
		}
	}
}
