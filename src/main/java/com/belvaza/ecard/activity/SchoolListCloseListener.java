/*
 * Closes the school list when its close button is clicked, finishing activity.self without setting
 * a result, so the caller gets no school back.
 */
package com.belvaza.ecard.activity;

import android.view.View;

/**
 * 关闭按钮点击监听。
 */
class SchoolListCloseListener implements View.OnClickListener {

    final SchoolListActivity activity;

    SchoolListCloseListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.self.finish();
    }
}
