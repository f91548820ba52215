/*
 * Click handler that opens the administrator notice in WXWebViewActivity, titled 管理员须知 and loaded
 * from a fixed page address.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class AdminNoticeClickListener implements View.OnClickListener {
    final InterestDetailDataActivity activity;

    AdminNoticeClickListener(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WXWebViewActivity
                .openUrl(activity,
                        "管理员须知", "https://m.campus-app.example/h5/html/ManageNotice.html");
    }
}
