/*
 * Handles the server's decoding of a scanned code. On success, the result type picks the action:
 * "0" opens the target URL as a web page, "1" opens it as a URI, and any other type starts the
 * result activity with -1. Each error path resumes camera capture and hides the progress dialog so
 * the user can scan again. These paths are the remote error, the failure, the server-failure check
 * and the empty response.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.index.BracodeDecodeResponseData;
import com.belvaza.rest.entities.index.BracodeDecodeResult;

/**
 * 二维码解析结果回调
 */
class ScanBracodeCallback extends TextTaskCallback {

    final ScanBracodeActivity activity;

    ScanBracodeCallback(ScanBracodeActivity activity) {
        this.activity = activity;
    }


    protected void handleResult(BracodeDecodeResult result) {
        // A null result or null data returns without resuming capture or hiding progress.
        if (result == null || result.getData() == null) {
            return;
        }
        if ("0".equals(result.getData().getType())) {
            activity.openWebPage(result.getData().getToUrl());
            //打开网页
        } else if ("1".equals(result.getData().getType())) {
            activity.openUri(result.getData().getToUrl());
        } else {
            activity.startResultActivity(-1);
        }
    }

    @Override
    protected void success(Object o) {
        handleResult((BracodeDecodeResult) o);
    }

    @Override
    protected ResponseData<BracodeDecodeResult> createResponseData(String content) {
        return new BracodeDecodeResponseData();
    }

    @Override
    public void error(RemoteAccessorException remoteex) {
        activity.resumeCapture();
        activity.hideProgress();
        super.error(remoteex);
    }

    @Override
    protected void failed(String errmsg) {
        super.failed(errmsg);
        activity.resumeCapture();
        activity.hideProgress();
    }

    @Override
    public boolean isServerFailed() {
        // These side effects run on every call to isServerFailed, before the superclass gives its
        // answer.
        activity.resumeCapture();
        activity.hideProgress();
        return super.isServerFailed();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.resumeCapture();
        activity.hideProgress();
    }
}
