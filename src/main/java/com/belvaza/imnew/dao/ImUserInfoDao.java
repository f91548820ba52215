/*
 * Stores Contact2 records in the SQLite table im_user_info, keyed by the userId column. saveUsers
 * writes a batch in one transaction, stamps every row with the same updateDate, and uses hasUser
 * to choose update or insert per item. findUser reads one row back through ImUserInfoMapper, whose
 * column pairing mirrors saveUsers. isOutdated uses updateDate to report whether a user's row is
 * missing or older than a day.
 */
package com.belvaza.imnew.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.imnew.model.Contact2;

import java.util.Calendar;
import java.util.List;

public class ImUserInfoDao extends BaseDao {
    private static final String columnCustomPic = "customPic";
    private static final String columnCustomerId = "customerId";
    private static final String columnCustomerName = "customerName";
    private static final String columnId = "id";
    private static final String columnNickName = "nickName";
    private static final String columnSex = "sex";
    private static final String columnUpdateDate = "updateDate";
    private static final String columnUserId = "userId";
    private static final String columnUserName = "userName";
    private static final String tableName = "im_user_info";
    /**
     * Set in the field initializer, which runs after the BaseDao constructor has finished.
     */
    private SQLiteDatabase database = getDatabase();

    private class ImUserInfoMapper implements CursorTransferable {
        private ImUserInfoMapper() {
        }

        @Override
        public Object transfer(Cursor cursor) {
            return readFromCursor(cursor);
        }

        /**
         * Reads the cursor's current row by column name, so the cursor must already be positioned
         * on a row. The updateDate column is not read.
         */
        public Contact2 readFromCursor(Cursor cursor) {
            Contact2 item = new Contact2();
            item.setUserName(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnUserId)));
            item.setRemark(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnUserName)));
            item.setFullName(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnUserId)));
            item.setNickName(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnNickName)));
            // The sex and customPic columns carry avatarUrl and phone, matching what saveUsers
            // writes there.
            item.setAvatarUrl(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnSex)));
            item.setPhone(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnCustomPic)));
            // This overwrites the fullName set from userId above, so fullName comes back from
            // customerId, the column saveUsers fills from getFullName.
            item.setFullName(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnCustomerId)));
            item.setEmail(cursor.getString(cursor.getColumnIndex(ImUserInfoDao.columnCustomerName)));
            return item;
        }
    }

    /**
     * On any exception the stack trace is printed and setTransactionSuccessful is skipped, so
     * endTransaction rolls back the whole batch: either every item is saved or none is. An empty
     * list commits nothing.
     */
    public void saveUsers(List<Contact2> items) {
        this.database.beginTransaction();
        try {
            // One timestamp serves the whole batch, so every row saved in a call gets the same
            // updateDate.
            long updateTime = Calendar.getInstance().getTimeInMillis();
            for (Contact2 item : items) {
                ContentValues values = new ContentValues();
                values.put(columnUserId, item.getUserName());
                values.put(columnUserName, item.getRemark());
                values.put(columnNickName, item.getNickName());
                values.put(columnSex, item.getAvatarUrl());
                values.put(columnCustomPic, item.getPhone());
                values.put(columnCustomerId, item.getFullName());
                values.put(columnCustomerName, item.getEmail());
                values.put(columnUpdateDate, Long.valueOf(updateTime));
                // hasUser runs on the same thread inside the open transaction, so it sees rows
                // inserted earlier in this batch. Two items with the same userName give one insert
                // followed by one update.
                if (hasUser(item.getUserName())) {
                    this.database.update(tableName, values, "userId=?", new String[]{item.getUserName()});
                } else {
                    this.database.insert(tableName, null, values);
                }
            }
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first row matching userId. When none exists it returns a new Contact2 with only
     * userName set, so the result is never null.
     */
    public Contact2 findUser(String userId) {
        Cursor cursor = null;
        try {
            cursor = this.database.query(tableName, null, "userId=?", new String[]{userId}, null, null, null);
            if (cursor.moveToFirst()) {
                Contact2 contact = new ImUserInfoMapper().readFromCursor(cursor);
                return contact;
            }
            Contact2 newContact = new Contact2();
            newContact.setUserName(userId);
            return newContact;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean hasUser(String userId) {
        Cursor cursor = null;
        try {
            cursor = this.database.query(tableName, null, "userId=?", new String[]{userId}, null, null, null);
            boolean moveToFirst = cursor.moveToFirst();
            return moveToFirst;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A user counts as outdated when no row for userId has an updateDate later than now minus
     * 86400000 ms (24 hours). A user who was never saved is also outdated.
     */
    public boolean isOutdated(String userId) {
        long updateTime = Calendar.getInstance().getTimeInMillis();
        // Example: for a row saved at 10:00, a check at 09:59 the next day finds the row and
        // returns false; a check at 10:01 finds none and returns true.
        String[] whereArgs = new String[]{userId, String.valueOf(updateTime - 86400000)};
        Cursor cursor = null;
        boolean outdated;
        try {
            cursor = this.database.query(tableName, null, "userId=? and updateDate > ?", whereArgs, null, null, null);
            outdated = !cursor.moveToFirst();
            return outdated;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
