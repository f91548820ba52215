/*
 * Network callback for the account-cancel request. It creates a DefaultResponseData to parse the
 * reply, and on success opens the activity's loading dialog only when the result flag is true.
 * Errors are reduced to their message and shown as a toast through onFailure.
 */
package com.belvaza.setting.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

class CancelAccountNetCallback implements ResponseCallback {
    final CancelAccountActivity activity;

    CancelAccountNetCallback(CancelAccountActivity ac) {
        activity = ac;
    }

    public void onResultSuccess(DefaultResResult result) {
        if (result.isResult_()) {
            // A false result flag is ignored without any message.
            activity.showLoadingDialog();
        }
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String req) {
        ToastUtils.showToastText(activity, req);
    }

    @Override
    public void onSuccess(Object resultObj) {
        onResultSuccess((DefaultResResult) resultObj);
    }
}
