/*
 * Callback for a check request from Register_InputPhoneNumActivity. On success it opens the
 * register page with the two strings captured when the task was created, and it ignores the
 * response body.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class InputPhoneCheckTask extends BaseProgressCallback {
    final Register_InputPhoneNumActivity activity;
    /**
     * Both values are fixed at construction and handed to openRegisterPage in the same order.
     */
    final String firstValue;
    final String secondValue;

    InputPhoneCheckTask(Register_InputPhoneNumActivity activity, String str, String str2) {
        this.activity = activity;
        this.firstValue = str;
        this.secondValue = str2;
    }

    protected void handleCheckSuccess(DefaultResResult result) {
        this.activity.openRegisterPage(this.firstValue, this.secondValue);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        // The cast holds because createResponseData supplies a DefaultResponseData.
        handleCheckSuccess((DefaultResResult) result);
    }
}
