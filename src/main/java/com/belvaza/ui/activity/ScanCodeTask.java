/*
 * Takes the server's reading of a scanned code for ScanBracodeActivity and routes the user on from
 * it. Types 1 and 3 open the returned URL in WXWebViewActivity, and type 4 opens
 * ScanBracodeResultActivity with code 2 and the URL. Any other type shows the raw scan text with
 * code -1. Empty replies, failures and errors pass a message to showResult after the base
 * handling.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.ScanCodeParesResponse;
import com.belvaza.basebusiness.model.ScanCodeParesResult;
import com.belvaza.webview.activity.WXWebViewActivity;

class ScanCodeTask extends TextTaskCallback {
    final ScanBracodeActivity activity;

    ScanCodeTask(ScanBracodeActivity activity) {
        this.activity = activity;
    }

    protected void handleScanResult(ScanCodeParesResult result) {
        // Nothing happens once the activity is finishing, so a late reply cannot start screens
        // from a closing activity.
        if (!this.activity.isFinishing()) {
            this.activity.resumeCapture();
            // For example, type 3 takes the web view branch, while type 2 falls to the last branch
            // and shows mScanText instead of the URL.
            if (1 == result.getType() || 3 == result.getType()) {
                WXWebViewActivity.openUrl(this.activity, "", result.getToUrl());
                this.activity.finish();
            } else if (4 == result.getType()) {
                this.activity.startActivity(ScanBracodeResultActivity.createIntent(this.activity, 2, result.getToUrl()));
                this.activity.finish();
            } else {
                // This branch passes the activity's mScanText, not result.getToUrl().
                this.activity.startActivity(ScanBracodeResultActivity.createIntent(this.activity, -1, this.activity.mScanText));
                this.activity.finish();
            }
        }
    }

    @Override
    protected ResponseData<ScanCodeParesResult> createResponseData(String content) {
        return new ScanCodeParesResponse();
    }

    @Override
    public boolean isServerFailed() {
        return super.isServerFailed();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        // An empty reply shows a fixed text saying that getting the data failed.
        this.activity.showResult("获取数据失败");
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        this.activity.showResult(message);
    }

    @Override
    public void error(RemoteAccessorException ex) {
        super.error(ex);
        this.activity.showResult(ex.getMessage());
    }

    @Override
    protected void success(Object param) {
        handleScanResult((ScanCodeParesResult) param);
    }
}
