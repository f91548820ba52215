/*
 * Stores the hot-topics result on the select activity and asks it to display them. A failure or
 * exception only shows its message as a toast and leaves the previous result in place.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.TopicHotResponseData;
import com.belvaza.rest.entities.bbs.TopicHotResult;

/**
 * Callback hot topic data.
 */
class TopicHotCallback implements ResponseCallback {
    final TopicSelectActivity activity;

    TopicHotCallback(TopicSelectActivity reference) {
        activity = reference;
    }

    @Override
    public void onSuccess(Object object) {
        handleHotTopics((TopicHotResult) object);
    }

    public void handleHotTopics(TopicHotResult result) {
        activity.hotResult = result;
        activity.showHotTopics();
    }

    @Override
    public ResponseData<TopicHotResult> createResponseData() {
        return new TopicHotResponseData();
    }

    @Override
    public void onFailure(String message) {
        activity.showToastMessage(message);
    }

    @Override
    public void onError(Exception exp) {
        onFailure(exp.getMessage());
    }


}
