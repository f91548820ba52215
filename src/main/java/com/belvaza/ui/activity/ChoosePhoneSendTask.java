/*
 * Callback for the request started from MessageChoosePhoneActivity. When the reply succeeds, it
 * moves on to message login with the string captured at construction.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ChoosePhoneSendTask extends BaseProgressCallback {
    final MessageChoosePhoneActivity activity;
    /**
     * This value is kept from the constructor, so gotoMessageLogin receives the value the request
     * was made with.
     */
    final String content;

    ChoosePhoneSendTask(MessageChoosePhoneActivity activity, String str) {
        this.activity = activity;
        this.content = str;
    }

    /**
     * The result body is ignored, and success alone triggers the navigation.
     */
    protected void handleResult(DefaultResResult result) {
        this.activity.gotoMessageLogin(this.content);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        handleResult((DefaultResResult) result);
    }
}
