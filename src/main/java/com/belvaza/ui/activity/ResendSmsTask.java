/*
 * Callback for a resend-SMS request. On success it tells the user the message was resent, resets
 * the countdown to 90 seconds, disables sendCodeView and starts a new CountdownThread on the
 * activity.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ResendSmsTask extends BaseProgressCallback {
    final MessageLoginAndRegistActivity activity;

    ResendSmsTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleResendSuccess(DefaultResResult result) {
        this.activity.showToastMessage("已重发短信，请注意查收。");
        // countdownSeconds is set before the thread starts, so the thread begins from 90 rather
        // than from a leftover value.
        this.activity.countdownSeconds = 90;
        this.activity.sendCodeView.setEnabled(false);
        // CountdownThread is an inner class, so it is created through the activity instance with
        // activity.new.
        this.activity.new CountdownThread().start();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        handleResendSuccess((DefaultResResult) result);
    }
}
