/*
 * Receives the response of a reply request sent from NoticeMenuActivity. onSuccess casts the
 * result to ReplyBbsResult, shows a success toast, and clears and dismisses the activity's reply
 * dialog. onError and onFailure only show the message as a toast, so the dialog stays open.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastUtils;

class ReplyCallback implements ResponseCallback {
    final NoticeMenuActivity activity;

    ReplyCallback(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    public void handleResult(ReplyBbsResult result) {
        ToastUtils.showToastText(this.activity, "回复成功");
        this.activity.replyDialog.clearAndDismiss();
    }

    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();
    }

    public void onError(Exception exception) {
        onFailure(exception.getMessage());
    }

    public void onFailure(String message) {
        ToastUtils.showToastText(this.activity, message);
    }

    public void onSuccess(Object object) {
        handleResult((ReplyBbsResult) object);
    }
}
