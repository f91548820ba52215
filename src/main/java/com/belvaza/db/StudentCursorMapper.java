/*
 * Turns the current row of a t_student cursor into a UserInfo, acting as the row mapper that
 * StudentDao passes to its list queries.
 */
package com.belvaza.db;

import android.database.Cursor;

import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.sql.CursorTransferable;

/**
 * Desc : Student表列转对象映射
 */
public class StudentCursorMapper implements CursorTransferable {
    /**
     * Reads the row the cursor already points at and never moves it. Each of the fifteen columns
     * is looked up by name, so a projection missing any of them makes getColumnIndexOrThrow throw.
     */
    public UserInfo toUserInfo(Cursor cursor) {
        UserInfo info = new UserInfo();
        info.setGroupFlag(cursor.getLong(cursor.getColumnIndexOrThrow(StudentDao.GID)));
        info.setStuId(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.STU_ID)));
        info.setID(cursor.getLong(cursor.getColumnIndexOrThrow(StudentDao.ID)));
        info.setName(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.NAME)));
        info.setShortName(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.SHORT_NAME)));
        info.setSex(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.SEX)));
        // The three flags are stored as integers, so any nonzero value reads as true.
        info.setCustomAvatar(cursor.getInt(cursor.getColumnIndexOrThrow(StudentDao.IS_CUSTOM_AVATAR)) != 0);
        info.setRegedit(cursor.getInt(cursor.getColumnIndexOrThrow(StudentDao.IS_REGEDIT)) != 0);
        info.setTelPhone(cursor.getInt(cursor.getColumnIndexOrThrow(StudentDao.IS_TEL_PHONE)) != 0);
        info.setTelNum(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.TEL_NUM)));
        info.setPersionSignature(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.PERSION_SIGNATURE)));
        info.setType(cursor.getInt(cursor.getColumnIndexOrThrow(StudentDao.TYPE)));
        info.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(StudentDao.TIME)));
        // Status is read into setNewAdd, mirroring insert, which writes getNewAdd into status.
        info.setNewAdd(cursor.getInt(cursor.getColumnIndexOrThrow(StudentDao.STATUS)));
        info.setIcon(cursor.getString(cursor.getColumnIndexOrThrow(StudentDao.ICON)));
        return info;
    }

    /**
     * Returns the same object as toUserInfo, typed as Object for the CursorTransferable contract.
     */
    @Override
    public Object transfer(Cursor cursor) {
        return toUserInfo(cursor);
    }
}
