/*
 * Callback that checks a scanned URL with the server for ScanBracodeActivity. Every outcome
 * resumes capture. A state of 0 opens the scanned page, and any other state goes to
 * startResultActivity. A null result, an empty reply, a failure or an error ends in
 * handleCheckFailed.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.ScanUrlCheckResponseData;
import com.belvaza.rest.entities.my.ScanUrlCheckResult;
import com.belvaza.ui.widget.ToastUtils;

class ScanUrlCheckTask extends TextTaskCallback {
    final ScanBracodeActivity activity;

    ScanUrlCheckTask(ScanBracodeActivity activity) {
        this.activity = activity;
    }

    protected void handleUrlCheckResult(ScanUrlCheckResult result) {
        this.activity.resumeCapture();
        // A null result counts as failure: a toast is shown through the callback's own context,
        // and then handleCheckFailed runs.
        if (result != null) {
            // For example, state 0 opens the page, while state 2 is passed to startResultActivity
            // as 2.
            if (result.getState() == 0) {
                this.activity.openScannedPage();
            } else {
                this.activity.startResultActivity(result.getState());
            }
        } else {
            ToastUtils.showToastText(getContext(), "校验数据失败");
            this.activity.handleCheckFailed();
        }
    }

    @Override
    protected ResponseData<ScanUrlCheckResult> createResponseData(String content) {
        // Choosing ScanUrlCheckResponseData here is what makes the cast in success hold.
        return new ScanUrlCheckResponseData();
    }

    @Override
    public boolean isServerFailed() {
        this.activity.resumeCapture();
        this.activity.handleCheckFailed();
        return super.isServerFailed();
    }

    @Override
    public void responseEmpty() {
        // In this hook and the two after it, the base handling runs before the activity is told.
        super.responseEmpty();
        this.activity.resumeCapture();
        this.activity.handleCheckFailed();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        this.activity.resumeCapture();
        this.activity.handleCheckFailed();
    }

    @Override
    public void error(RemoteAccessorException ex) {
        super.error(ex);
        this.activity.resumeCapture();
        this.activity.handleCheckFailed();
    }

    @Override
    protected void success(Object param) {
        handleUrlCheckResult((ScanUrlCheckResult) param);
    }
}
