/*
 * Closes the add-card page when its close control is clicked, finishing activity.activity without
 * setting any result.
 */
package com.belvaza.ecard.activity;

import android.view.View;

/**
 * 添加校园卡页面关闭事件。
 */
class AddCampusCardCloseListener implements View.OnClickListener{

    final AddCampusCardActivity activity;
    
    AddCampusCardCloseListener(AddCampusCardActivity addCampusCardActivity) {
        this.activity = addCampusCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
