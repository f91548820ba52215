/*
 * Handles the reply to RemoveBbsBusiness's remove request. On success it shows a toast and
 * broadcasts "action_interest_remove_bbs" with the circle id and post id given at construction.
 * Exceptions are turned into their message and shown as a toast through onFailure, like any other
 * failure.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

class RemoveBbsCallback implements ResponseCallback {
    final RemoveBbsBusiness owner;
    final long circleId;
    final long shareId;

    RemoveBbsCallback(final RemoveBbsBusiness business, final long circleId, final long shareId) {
        this.owner = business;
        this.circleId = circleId;
        this.shareId = shareId;
    }

    public void handleRemoveSuccess(DefaultResResult data) {
        ToastUtils.showToast(owner.context, "移除帖子成功");
        Intent intent = new Intent("action_interest_remove_bbs");
        // Both ids go in as long extras, so receivers must read them with getLongExtra.
        intent.putExtra("arg_interest_id", this.circleId);
        intent.putExtra("arg_interest_bbs_id", this.shareId);
        owner.context.sendBroadcast(intent);
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        // Tells the request layer how to parse the reply that onSuccess later receives.
        return new DefaultResponseData();
    }

    @Override
    public void onError(Exception e) {
        // Only the exception's message reaches the user; the exception itself is not logged here.
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(owner.context, message);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on the result being parsed by the DefaultResponseData returned from
        // createResponseData.
        handleRemoveSuccess((DefaultResResult) result);
    }
}
