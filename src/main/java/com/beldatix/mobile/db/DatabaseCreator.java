/*
 * Opens the app's SQLite database through SQLiteOpenHelper and fills it from asset SQL scripts. A
 * new database runs the whole base script. On an upgrade, the code either reruns that script or
 * applies one numbered update script per version step. Each script is split into statements by
 * AssetScriptParser, and they run one by one in file order.
 */
package com.beldatix.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldatix.mobile.core.util.LogUtils;

import java.util.List;

/**
 * SQLite{@link DatabaseCreator#onCreate(SQLiteDatabase)}
 * {@link DatabaseCreator#onUpgrade(SQLiteDatabase, int, int)}
 */
public class DatabaseCreator extends SQLiteOpenHelper {

	private String scriptName = null;
	
	private Context context;

	public DatabaseCreator(Context context,String name,int version,String scriptName) {
		super(context, name, null, version);
		this.context = context;
		this.scriptName = scriptName;
		
		LogUtils.debug("DatabaseCreator", "数据库更新版本：" + version);
	}
	
	/**
	 * 解析sql scripts 并执行脚本.
	 * 
	 * @param db
	 *            目标DB
	 * @param scriptName
	 *            script asset path
	 */
	private void runScript(SQLiteDatabase db, String scriptName) {

		LogUtils.debug(".............. 2.初始化数据库脚本: " + db.isOpen());
		
		AssetScriptParser dbScript = new AssetScriptParser(scriptName, context);
		List<String> scripts = dbScript.getStatements();
		if (scripts != null) {
			for (String script : scripts) {
				LogUtils.debug("-------------> " + script);
				// A failing statement throws out of onCreate or onUpgrade, which SQLiteOpenHelper
				// runs inside a transaction, so that step's changes are rolled back.
				db.execSQL(script);
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Deletes another database file by its fixed name; db, the database being created, is not
		// affected.
		context.deleteDatabase("NCP_Data.db");
		
		runScript(db, scriptName);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Databases older than version 4 get no step scripts; the full base script is run over
		// them again.
		if (oldVersion < 4) {
			runScript(db, scriptName);
			return;
		} 
		
		if (oldVersion > 3 && oldVersion < newVersion) {
			// Applies each step's script in turn. Example: going from 14 to 16 runs
			// beldatix-mobile-update-15.sql, then -update-16.sql.
			for (int i = oldVersion + 1; i <= newVersion; ++i) {
				// scriptName must contain ".sql"; otherwise indexOf gives -1 and substring throws.
				int l = scriptName.indexOf(".sql");
				String update = scriptName.substring(0, l) + "-update-" + i + ".sql";
				runScript(db, update);
			}
		}
	}

}
