/*
 * Opens the school notice from the menu view when clicked, then reports the click with the current
 * time and a fixed menu label.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.service.ClickLogReporter;

class SchoolNoticeMenuListener implements View.OnClickListener {
    final MessageMenuView menuView;

    SchoolNoticeMenuListener(MessageMenuView menuView){
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.openSchoolNotice();
        new ClickLogReporter().logNoticeMenuNameClick(
                System.currentTimeMillis(), "学校通知");
    }
}
