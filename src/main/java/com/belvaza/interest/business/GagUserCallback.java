/*
 * Handles the reply to a gag request sent by GagUserDialog: success shows a toast and dismisses
 * the owner's dialog, while failures and exceptions only show their message and leave the dialog
 * open.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

class GagUserCallback implements ResponseCallback {

    final GagUserDialog owner;

    public GagUserCallback(GagUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(owner.context, message);
    }

    @Override
    public void onError(Exception e) {
        this.onFailure(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((DefaultResResult) result);
    }

    protected void handleResult(DefaultResResult result) {
        // Any parsed result is treated as success; its code is not checked.
        ToastUtils.showToast(owner.context, "禁言用户成功");
        // The null check guards the dismiss when no dialog was built.
        if (owner.gagDialog != null) {
            owner.gagDialog.dismiss();
        }
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }
}
