/*
 * Handles the reply request sent from the message fragment. On success it shows a toast and clears
 * and dismisses the reply popup. On error or failure it shows the message as a toast and leaves
 * the popup as it is.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastUtils;

class ReplyBbsCallback implements ResponseCallback {
    final FragmentMessage fragment;

    ReplyBbsCallback(FragmentMessage fm) {
        fragment = fm;
    }

    public void onReplySuccess(ReplyBbsResult result) {
        ToastUtils.showToastText(fragment.getContext(), "");
        fragment.replyPopup.clearAndDismiss();
    }

    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();

    }

    @Override
    public void onError(Exception exception) {
        // Errors reuse the failure path with the exception message.
        onFailure(exception.getMessage());
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.showToastText(fragment.getContext(), s);
    }

    @Override
    public void onSuccess(Object obj) {
        onReplySuccess((ReplyBbsResult) obj);
    }
}
