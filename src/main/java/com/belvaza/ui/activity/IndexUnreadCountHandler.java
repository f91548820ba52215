/*
 * On any message, recomputes the home tab badges from the stored unread body and the
 * UnreadCountObserver counters; if no body is stored, no badge changes.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;

class IndexUnreadCountHandler extends Handler {

    final IndexActivity activity;

    IndexUnreadCountHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The body is read from the user preference on each message, so the badges follow the last
        // saved body.
        String no = activity.getUserPreference().getNoReadNumberBody();
        if (!TextUtils.isEmpty(no)) {
            XXSY001Result result = XXSY001Result.fromJson(no);
            int unread = UnreadCountObserver.getCircleUnreadCount();
            int unreadChat = UnreadCountObserver.getChatUnreadCount();
            int unreadHidden = UnreadCountObserver.getHiddenCircleCount();
            int countAll = result.getSumCount() + unreadHidden + unread;
            // Tab 3 shows the body's sum plus the hidden and circle counts, for example 5 + 1 + 2
            // = 8.
            activity.tabView.setBadgeCount(3,
                    result.getSumCount() + unreadHidden + unread);
            // Tab 4 shows the chat count when it is positive; otherwise it shows -1 when the
            // my_dot flag is set, and 0 when it is not.
            if (unreadChat > 0) {
                activity.tabView.setBadgeCount(4, unreadChat);
            } else if (activity.getApplicationPreference().getUpdateRedDot().my_dot) {
                activity.tabView.setBadgeCount(4, -1);
            } else {
                activity.tabView.setBadgeCount(4, 0);
            }

        }
    }
}
