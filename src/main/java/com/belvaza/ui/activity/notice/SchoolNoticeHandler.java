/*
 * Handler that stops the activity's refresh or load-more indicator whenever it receives a message;
 * SchoolNoticeCallback.error is what sends it one.
 */
package com.belvaza.ui.activity.notice;

import android.os.Handler;
import android.os.Message;

class SchoolNoticeHandler extends Handler {
    final SchoolNoticeActivity activity;

    SchoolNoticeHandler(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.stopLoading();
    }
}
