/*
 * Success callback for a submission from MessageLoginAndRegistActivity. It re-enables the submit
 * button, closes the progress dialog, shows the bind success dialog and then updates the locally
 * stored mobile number.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class RegistFinishTask extends TextTaskCallback {
    final MessageLoginAndRegistActivity activity;

    RegistFinishTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleRegistSuccess(DefaultResResult result) {
        this.activity.submitButton.setEnabled(true);
        this.activity.closeProgressDialog();
        this.activity.showBindSuccessDialog();
        this.activity.updateLocalMobile();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object param) {
        // The cast relies on createResponseData returning a DefaultResponseData.
        handleRegistSuccess((DefaultResResult) param);
    }
}
