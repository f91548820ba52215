/*
 * Handles the admin-list reply: failures and exceptions become a toast on the owner's context,
 * while a parsed result reaches the listener only if it and its data are non-null.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class AdminListCallback implements ResponseCallback {

    final AdminListApi owner;
    final AdminListApi.AdminListListener callback;

    public AdminListCallback(AdminListApi owner, final AdminListApi.AdminListListener callback2) {
        this.owner = owner;
        this.callback = callback2;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(owner.context, message);
    }

    @Override
    public void onError(Exception e) {
        // Exceptions reuse the failure path, so the toast shows the exception's message.
        this.onFailure(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((DefaultPayResResult) result);
    }

    protected void handleResult(DefaultPayResResult result) {
        // A null result or null data is dropped silently: no listener call, no toast and no log.
        if (null != result && null != result.getData()) {
            if (callback != null) {
                callback.onAdminList(result);
            }
            Logger2.debug("获取管理员列表：" + result.getData());
        }
    }

    @Override
    public ResponseData<DefaultPayResResult> createResponseData() {
        return new DefaultPayResponseData();
    }
}
