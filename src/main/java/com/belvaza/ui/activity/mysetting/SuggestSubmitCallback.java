/*
 * Callback for submitting feedback; on success it shows a fixed toast and finishes the suggestion
 * screen without reading the reply's contents.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SuggestSubmitCallback extends TextTaskCallback {
    final SuggestAppActivity activity;

    SuggestSubmitCallback(SuggestAppActivity suggestapptivity) {
        activity = suggestapptivity;
    }

    protected void onSubmitSuccess(DefaultResResult defaultresresult) {
        activity.showToastMessage("提交成功");
        activity.finish();
    }

    /**
     * The reply is parsed as a DefaultResponseData whatever raw text is passed in.
     */
    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    protected void success(Object obj) {
        onSubmitSuccess((DefaultResResult) obj);
    }
}
