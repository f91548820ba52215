/*
 * Keeps one access time per interest id in the SQLite table interest_access_time and reads those
 * times back. saveAccessTime asks hasAccessTime whether a row already exists, then either updates
 * that row or inserts a new one. getAllAccessTimes walks every row and turns each one into an
 * InterestAccessTimeModel through the nested cursor mapper. Every method uses the database handle
 * that the constructor takes from BaseDao.
 */
package com.belvaza.interest.accesstime;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.interest.model.InterestAccessTimeModel;

import java.util.ArrayList;
import java.util.List;

public class InterestAccessTimeDao extends BaseDao {
	
	/**
	 * Taken once in the constructor and reused by every query, update and insert below.
	 */
	private SQLiteDatabase db;
	
	private static final String TABLE_NAME = "interest_access_time";
	
	private static final String ID_COLUMN = "";
	
	private static final String COLUMN_INTEREST_ID = "interest_id";
	
	private static final String COLUMN_ACCESS_TIME = "access_time";

	public InterestAccessTimeDao() {
		super();
		db = getDatabase();
	}

	/**
	 * 根据兴趣小组id保存兴趣小组最后一次访问时间
	 * @param interestId 兴趣小组id
	 * @param accessTime 当前时间
	 */
	public void saveAccessTime(long interestId, long accessTime) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_INTEREST_ID, interestId);
		values.put(COLUMN_ACCESS_TIME, accessTime);
		// Checking first keeps one row per id for saves made through this method. For example, a
		// second save for id 7 updates the existing row instead of adding another.
		if (hasAccessTime(interestId)) {
			db.update(TABLE_NAME, values, "interest_id=?", new String[] {String.valueOf(interestId)});
		}
		else {
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * 获取指定兴趣小组是否有访问时间
	 * @param interestId 兴趣小组id
	 */
	public boolean hasAccessTime(long interestId) {
		Cursor cursor = db.query(TABLE_NAME, null, "interest_id=?", new String[] {String.valueOf(interestId)}, null, null, null);
		// moveToFirst is false on an empty result, so any matching row makes the answer true. The
		// cursor is closed before returning.
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}
	
	/**
	 * 获取所有兴趣小组访问时间
	 */
	public List<InterestAccessTimeModel> getAllAccessTimes() {
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		List<InterestAccessTimeModel> models = new ArrayList<InterestAccessTimeModel>();
		AccessTimeCursorMapper mapper = new AccessTimeCursorMapper();
		// The do/while runs only after moveToFirst succeeds, so an empty table gives an empty
		// list, not null.
		if (cursor.moveToFirst()) {
			do {
				models.add(mapper.toModel(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return models;
	}
	
	/**
	 * Reads the cursor's current row without moving the cursor; the caller in getAllAccessTimes
	 * does the iteration.
	 */
	private static class AccessTimeCursorMapper implements CursorTransferable {

		public InterestAccessTimeModel toModel(Cursor cursor) {
			InterestAccessTimeModel model = new InterestAccessTimeModel();
			model.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
			model.setInterestId(cursor.getLong(cursor.getColumnIndex(COLUMN_INTEREST_ID)));
			model.setAccessTime(cursor.getLong(cursor.getColumnIndex(COLUMN_ACCESS_TIME)));
			return model;
		}

		@Override
		public Object transfer(Cursor cursor) {
			return toModel(cursor);
		}
		
	}
}
