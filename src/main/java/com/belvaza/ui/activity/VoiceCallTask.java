/*
 * Callback for a voice-call request. On success it only shows a toast telling the user a call is
 * on its way and changes no other activity state.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class VoiceCallTask extends BaseProgressCallback {
    final MessageLoginAndRegistActivity activity;

    VoiceCallTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleCallSuccess(DefaultResResult result) {
        this.activity.showToastMessage("电话拨打中,请留意您的手机来电");
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        // The cast relies on createResponseData returning a DefaultResponseData, and the result
        // itself is unused.
        handleCallSuccess((DefaultResResult) result);
    }
}
