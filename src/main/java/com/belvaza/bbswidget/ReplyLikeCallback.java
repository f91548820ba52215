/*
 * Receives the server reply to liking a comment reply. Success only writes a verbose log line and
 * leaves the reply view untouched, while errors and failures show the message as a toast in the
 * view's context.
 */
package com.belvaza.bbswidget;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class ReplyLikeCallback implements ResponseCallback {
    final BbsReplyInfoView replyView;

    ReplyLikeCallback(BbsReplyInfoView replyView) {
        this.replyView = replyView;
    }

    public void onLikeSuccess(DefaultResResult result) {
        Logger2.verbose("------评论点赞返回-------");
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onError(Exception exception) {
        // Exceptions reuse the failure path, so the toast shows the exception's message.
        onFailure(exception.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToastText(replyView.getContext(), msg);
    }

    @Override
    public void onSuccess(Object pojo) {
        onLikeSuccess((DefaultResResult) pojo);
    }
}
