/*
 * Handles the reply to the ban-lifting request: on success it shows a toast and calls onUnbanned;
 * on failure or exception it only shows the message as a toast, so the listener never hears about
 * errors.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

class BanUserCallback implements ResponseCallback {

    final BanUserApi owner;
    final BanUserApi.BanUserListener callback;

    public BanUserCallback(BanUserApi owner, final BanUserApi.BanUserListener callback2) {
        this.owner = owner;
        this.callback = callback2;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(owner.context, message);
    }

    @Override
    public void onError(Exception e) {
        // Exceptions are shown through the same toast path.
        this.onFailure(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((DefaultResResult) result);
    }

    protected void handleResult(DefaultResResult result) {
        // Any parsed result counts as success here; its code is not checked.
        ToastUtils.showToast(owner.context, "解禁用户成功");
        if (callback != null) {
            callback.onUnbanned();
        }
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }
}
