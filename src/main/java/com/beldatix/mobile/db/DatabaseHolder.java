/*
 * Lazily creates one process-wide holder that opens the app's writable database, named from the
 * package name, through DatabaseCreator. init must receive a Context before the first getInstance,
 * or the constructor fails on the null appContext.
 */
package com.beldatix.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
	private static final String SCRIPT_NAME = "beldatix-mobile.sql";
	/**
	 * Raising this makes onUpgrade look for one "-update-N" script per new version.
	 */
	private static final int DB_VERSION = 16;
	
	private static Context appContext = null;
	private static DatabaseHolder instance = null;

	private SQLiteDatabase database = null;

	public DatabaseHolder() {
		String dbName = appContext.getApplicationContext().getPackageName().replaceAll("/.", "-") + ".db";
		DatabaseCreator creator = new DatabaseCreator(appContext, dbName, DB_VERSION, SCRIPT_NAME);

		if (database == null || !database.isOpen()) {
			// The field is still null during construction, so this always opens the database,
			// creating or upgrading it first as needed.
			database = creator.getWritableDatabase();
		}
	}
	
	public static void init(Context appContext) {
		DatabaseHolder.appContext = appContext;
	}

	public synchronized static DatabaseHolder getInstance() {
		if (instance == null) {
			instance = new DatabaseHolder();
		}
		return instance;
	}

	public final SQLiteDatabase getDatabase() {
		return database;
	}

	public final void close() {
		if (database != null && database.isOpen())
			database.close();
	}
}
