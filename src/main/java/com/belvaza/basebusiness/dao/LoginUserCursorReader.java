/*
 * Turns the current row of a cursor over the login user table into a LoginUserInfo, reading the
 * four columns named by LoginUserDao. transfer adapts this for the generic queryList callback.
 */
package com.belvaza.basebusiness.dao;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.belvaza.basebusiness.model.LoginUserInfo;

public class LoginUserCursorReader implements CursorTransferable {

    /**
     * Reads only the current row and never moves the cursor. The cursor must include all four
     * columns, which the select * in findByMobile provides.
     */
    public LoginUserInfo readLoginUser(Cursor cursor) {
        long userId = cursor.getLong(cursor.getColumnIndex(LoginUserDao.LOGIN_USER_ID));
        String customPicPath = cursor.getString(cursor.getColumnIndex(LoginUserDao.CUSTOM_PIC_PATH));
        String mobile = cursor.getString(cursor.getColumnIndex(LoginUserDao.MOBILE));
        String usc_userpicurl = cursor.getString(cursor.getColumnIndex(LoginUserDao.USER_PIC_URL));

        LoginUserInfo loginUser = new LoginUserInfo();
        loginUser.setId(userId);
        loginUser.setCustomPicPath(customPicPath);
        loginUser.setMobile(mobile);
        loginUser.setUserpicurl(usc_userpicurl);
        return loginUser;
    }
    /**
     * The entry point used by BaseDao.queryList; each row comes back as a LoginUserInfo.
     */
    @Override
    public Object transfer(Cursor cursor) {
        return readLoginUser(cursor);
    }

}
