/*
 * Caches JSON text under an integer id in the s_pub_cache table. save works as an upsert: it looks
 * the id up through getById and either inserts a new row or updates the text and update_time of
 * the existing one. Reads go through BaseDao.queryOne and the inner mapper, which builds
 * PubCacheData from a row.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.NumberGenerator;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.PubCacheData;

/**
 * 
 * 公共缓存
 *
 */
public class PubCacheDao extends BaseDao {

	private PubCacheCursorMapper mapper = new PubCacheCursorMapper();
	private final String SQL_SELECT_BY_ID = "select * from s_pub_cache where id = ?";
	private final String SQL_UPDATE = "update s_pub_cache set name=?, update_time=? where id=?";

	public PubCacheDao() {
	}

	/**
	 * Gives create_time and update_time the same value, so a new entry starts with both times
	 * equal.
	 */
	private void insertCache(int id, String jsonData) {
		long time = NumberGenerator.currentTime();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", jsonData);
		values.put("create_time", time);
		values.put("update_time", time);
		getDatabase().insert("s_pub_cache", null, values);
	}

	private void updateCache(int id, String jsonData) {
		// The argument order follows the placeholders (name, update_time, id); create_time is left
		// unchanged.
		execSqlWithArgs(SQL_UPDATE, new Object[]{jsonData, NumberGenerator.currentTime(), id});
	}

	public PubCacheData getById(int id) {
		String[] paras = { String.valueOf(id) };
		PubCacheData data = (PubCacheData) queryOne(SQL_SELECT_BY_ID, mapper, paras);
		return data;
	}

	/**
	 * 缓存数据
	 * 
	 * @param id
	 * @param jsonData
	 */
	public void save(int id, String jsonData) {
		// Empty text is only logged, so an existing entry keeps its previous data.
		if (StringUtils.isEmpty(jsonData)) {
			LogUtils.debug("........... 不能存储空数据");
		} else {
			// The lookup and the following write are separate statements with no surrounding
			// transaction.
			PubCacheData da = getById(id);
			if (da == null) {
				insertCache(id, jsonData);
			} else {
				updateCache(id, jsonData);
			}
		}
	}

	/**
	 * Removes every cached entry, since no where clause is given.
	 */
	public void clearAll() {
		getDatabase().delete("s_pub_cache", null, null);
	}

	class PubCacheCursorMapper implements CursorTransferable {

		public PubCacheData map(Cursor cursor) {
			PubCacheData cache = new PubCacheData();
			cache.id = cursor.getInt(cursor.getColumnIndex("ID"));
			cache.createTime = cursor.getLong(cursor
					.getColumnIndex("CREATE_TIME"));
			cache.updateTime = cursor.getLong(cursor
					.getColumnIndex("UPDATE_TIME"));
			cache.jsonData = cursor.getString(cursor.getColumnIndex("NAME"));
			return cache;
		}

		@Override
		public Object transfer(Cursor cursor) {
			return map(cursor);
		}
	}
}
