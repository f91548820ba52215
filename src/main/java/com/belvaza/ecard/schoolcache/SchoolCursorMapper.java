/*
 * Turns the current cursor row of the schoollist table into a SchoolInfo, so query helpers that
 * take a CursorTransferable can build school lists. Columns are found by name, and a missing
 * column throws. The enable column is read inverted.
 */
package com.belvaza.ecard.schoolcache;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.belvaza.ecard.model.SchoolInfo;

public class SchoolCursorMapper implements CursorTransferable{

	@Override
	public Object transfer(Cursor paramCursor) {
		return readSchoolInfo(paramCursor);
	}

	public SchoolInfo readSchoolInfo(Cursor paramCursor) {
		SchoolInfo localSchoolInfo = new SchoolInfo();
		localSchoolInfo.setId(paramCursor.getLong(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_SCHOOL_ID)));
		// A stored 0 means enabled and any other value means disabled. This matches how SchoolDao
		// writes the flag: enabled as 0, disabled as 1.
		if (paramCursor.getInt(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_ENABLE)) == 0) {
			localSchoolInfo.setEnable(true);
		} else {
			localSchoolInfo.setEnable(false);
		}
		localSchoolInfo.setAreaCode(paramCursor.getString(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_AREA_CODE)));
		localSchoolInfo
				.setIndex(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(SchoolDao.COLUMN_PINYIN_FIRST)));
		localSchoolInfo.setJianpin(paramCursor.getString(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_JIANPIN)));
		localSchoolInfo.setPinyin(paramCursor.getString(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_PINYIN)));
		localSchoolInfo.setSchoolname(paramCursor.getString(paramCursor
				.getColumnIndexOrThrow(SchoolDao.COLUMN_SCHOOL_NAME)));
		return localSchoolInfo;
	}
}
