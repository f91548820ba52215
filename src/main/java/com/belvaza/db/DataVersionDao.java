/*
 * Keeps one version number per data type in the s_data_version table, with the data type stored as
 * the row id. findById reads a row through the inherited queryOne and a private cursor mapper.
 * insertVersion creates the first row for a type and updateVersion changes its version later. A
 * type must be inserted before an update has any row to change.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.client.pojo.DataVersion;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.util.NumberGenerator;
import com.beldatix.mobile.db.BaseDao;

public class DataVersionDao extends BaseDao {

	private static final String TABLE_NAME = "s_data_version";
	private static final String SELECT_BY_ID_SQL = "select * from s_data_version where id=?";
	private static final String UPDATE_VERSION_SQL = "update s_data_version set version=? where id=?";
	private final DataVersionCursorMapper mapper;

	public DataVersionDao() {
		mapper = new DataVersionCursorMapper();
	}

	public DataVersion findById(int id) {
		return (DataVersion) queryOne(SELECT_BY_ID_SQL, mapper, new String[] { String.valueOf(id) });
	}

	/**
	 * 更新数据版本
	 * 
	 * @param dataType
	 * @param newVersion
	 */
	public void updateVersion(int dataType, int newVersion) {
		// The version fills the first placeholder and the data type the second, matching
		// UPDATE_VERSION_SQL.
		Object args[] = new Object[] { newVersion, dataType };
		execSqlWithArgs(UPDATE_VERSION_SQL, args);
	}

	/**
	 * 插入初始版本数据
	 * 
	 * @param dataType
	 * @param newVersion
	 * @param summary
	 *            数据版本简述
	 */
	public void insertVersion(int dataType, int newVersion, String summary) {
		// Zero is allowed; only a negative version is rejected, before anything is written.
		if (newVersion < 0) {
			throw new IllegalArgumentException("version not negative.");
		}
		ContentValues values = new ContentValues();
		values.put("id", dataType);
		values.put("summary", summary);
		values.put("create_time", NumberGenerator.generate());
		values.put("version", newVersion);
		getDatabase().insert(TABLE_NAME, null, values);
	}

	private class DataVersionCursorMapper implements CursorTransferable {

		@Override
		public Object transfer(Cursor cursor) {
			return toDataVersion(cursor);
		}

		/**
		 * Builds the result through DataVersion's chained setters, taking the stored create_time
		 * as the update time.
		 */
		public DataVersion toDataVersion(Cursor cursor) {
			return new DataVersion().setDataType(cursor.getInt(cursor.getColumnIndex("ID")))
					.setUpdateTime(cursor.getLong(cursor.getColumnIndex("CREATE_TIME")))
					.setVersion(cursor.getInt(cursor.getColumnIndex("VERSION")));
		}

	}
}
