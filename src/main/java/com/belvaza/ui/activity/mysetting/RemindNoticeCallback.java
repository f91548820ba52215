/*
 * Completion handler for a notification-setting request. On success it writes the requested on/off
 * value into one flag of the activity's cached login user, chosen by the type code. It then saves
 * that user to the application preference.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class RemindNoticeCallback extends TextTaskCallback {

    final RemindAppActivity activity;

    final int type;

    final boolean enabled;

    RemindNoticeCallback(RemindAppActivity activity, int type, boolean enabled) {
        this.activity = activity;
        this.type = type;
        this.enabled = enabled;
    }

    /**
     * Type 0 sets both reply and comment notices, and types 1 to 5 set like, chat, sound, card and
     * app notices. Any other type changes no flag but still saves the user. Example: type 2 with
     * enabled false turns chat notices off.
     */
    protected void applyNotice(DefaultResResult result) {
        if (type == 0) {
            activity.loginUser.setReplyNotice(enabled);
            activity.loginUser.setCommentNotice(enabled);
        } else if (type == 1) {
            activity.loginUser.setLikeNotice(enabled);
        } else if (type == 2) {
            activity.loginUser.setChatNotice(enabled);
        } else if (type == 3) {
            activity.loginUser.setSoundNotice(enabled);
        } else if (type == 4) {
            activity.loginUser.setCardNotice(enabled);
        } else if (type == 5) {
            activity.loginUser.setAppNotice(enabled);
        }

        activity.getApplicationPreference().setUserInfo(activity.loginUser);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String responseDataStr) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object tResult) {
        applyNotice((DefaultResResult) tResult);
    }
}
