/*
 * Handler that, on any message, rereads the stored unread-count JSON from UserPreferences and
 * pushes the card, school, hidden-circle and app-notice counts into the message menu; the
 * message's own contents are not read.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.UserPreferences;

class NoticeMessageHandler extends Handler {
    final FragmentMessage fragment;

    NoticeMessageHandler(FragmentMessage fm) {
        fragment = fm;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserPreferences preferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
        String json = preferences.getNoReadNumberBody();
        // With no stored body nothing is updated, and the menu keeps its previous counts.
        if (!TextUtils.isEmpty(json)) {
            XXSY001Result result = XXSY001Result.fromJson(json);
            // The hidden-circle count comes from UnreadCountObserver, not from the stored JSON.
            int getHiddencircleCount = UnreadCountObserver.getHiddenCircleCount();
            fragment.messageMenu.updateUnreadCounts(result.getEcardNumber(),
                    result.getSchoolNumber(), getHiddencircleCount, result.getAppNoticeNum());
        }
    }
}
