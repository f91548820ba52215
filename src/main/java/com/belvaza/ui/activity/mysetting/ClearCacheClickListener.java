/*
 * Confirm handler for clearing the cache: it wipes the local forum, like, notice, friend and
 * school tables, resets the ecard school update time and the session cache, then closes the dialog
 * and shows a toast.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.db.BbsListDao;
import com.belvaza.db.BbsNoticeDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.LikeListDao;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.schoolcache.SchoolDao;
import com.belvaza.utils.AppSession;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingAppActivity activity;

    ClearCacheClickListener(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        (new BbsListDao()).deleteAll();
        (new LikeListDao()).deleteAll();
        (new BbsNoticeDao()).clearNotices();
        (new FriendDao()).deleteAll();
        (new SchoolDao()).deleteAllSchools();
        // The saved update time is reset together with the school table, so it no longer refers to
        // rows that were deleted.
        EcardPreferences.getInstance().setSchoolDatabaseUpdateTime("");
        AppSession.clearCache();
        activity.confirmDialog.dismiss();
        activity.showToastMessage("已清除缓存");
    }
}
