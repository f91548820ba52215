/*
 * Reloads the school list when a school sync reports its result, whether success is true or false.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.sync.SchoolSyncTask.SyncListener;

/**
 * 学校数据同步监听。
 */
class SchoolListRefreshListener implements SyncListener {

    final SchoolListActivity activity;

    SchoolListRefreshListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onResult(boolean success) {
        activity.refreshList();
    }
}
