/*
 * Handles the response to a report request: success shows a short confirmation toast, and failure
 * shows the error message.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ReportCallback implements ResponseCallback {

    final BbsNoteDetailActivity activity;

    ReportCallback(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        onReportSuccess((DefaultResResult) object);
    }

    @Override
    public void onError(Exception e) {
        // Errors use the exception's message and follow the same path as failures.
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
    }

    public void onReportSuccess(DefaultResResult result) {
        activity.showToastMessageForShort("举报成功");
    }
}
