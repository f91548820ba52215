/*
 * Opens the campus card notice from the menu view when clicked, then reports the click with the
 * current time and a fixed menu label.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.service.ClickLogReporter;

class CampusCardMenuListener implements View.OnClickListener {
    final MessageMenuView menuView;

    CampusCardMenuListener(MessageMenuView menuView){
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.openEcardNotice();
        new ClickLogReporter().logNoticeMenuNameClick(
                System.currentTimeMillis(), "校园卡通知");
    }
}
