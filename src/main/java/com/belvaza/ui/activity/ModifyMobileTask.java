/*
 * Success callback that re-enables the submit button, closes the progress dialog, opens
 * ModifyMobileActivity and finishes the current activity.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.activity.mysetting.ModifyMobileActivity;

class ModifyMobileTask extends TextTaskCallback {
    final MessageLoginAndRegistActivity activity;

    ModifyMobileTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleModifyMobileSuccess(DefaultResResult result) {
        this.activity.submitButton.setEnabled(true);
        this.activity.closeProgressDialog();
        // openActivity runs before finish, so the new screen is launched from a still-live
        // activity.
        this.activity.openActivity(ModifyMobileActivity.class);
        this.activity.finish();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object param) {
        // The cast depends on createResponseData returning a DefaultResponseData.
        handleModifyMobileSuccess((DefaultResResult) param);
    }
}
