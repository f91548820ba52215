/*
 * Handler for NoticeMenuActivity that, on any message, refreshes the menu's badge counts from the
 * unread-count JSON stored in UserPreferences.
 */
package com.belvaza.ui.activity.notice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.UserPreferences;

class NoticeMenuHandler extends Handler {
    final NoticeMenuActivity activity;

    NoticeMenuHandler(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The message content is ignored; every message triggers the same read of the stored body.
        String noReadNumber = ((UserPreferences) BeanFactoryHelper.getInstance().getBean(UserPreferences.class)).getNoReadNumberBody();
        // When nothing is stored, the counts shown are left as they were.
        if (!TextUtils.isEmpty(noReadNumber)) {
            XXSY001Result result = XXSY001Result.fromJson(noReadNumber);
            // The hidden-circle count comes from UnreadCountObserver rather than from the stored
            // JSON, and it is passed third to setMenuCounts, after the ecard and school numbers
            // and before the app-notice number.
            int hiddenCount = UnreadCountObserver.getHiddenCircleCount();
            this.activity.adapter.setMenuCounts(result.getEcardNumber(),
                    result.getSchoolNumber(), hiddenCount, result.getAppNoticeNum());
        }
    }
}
