/*
 * Handles the network reply to a topic search for TopicSelectActivity. A successful result
 * advances the activity's currentPage and is then passed to onSearchResult, while errors and
 * failures show a toast and hide the progress bar. createResponseData supplies a
 * TopicSearchResponseData instance for the request layer.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.bbs.TopicSearchResponseData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;

/**
 * 话题搜索回调处理器
 * 处理话题查询的回调事件
 */
class TopicSearchCallback implements com.belvaza.net.ResponseCallback {

    final TopicSelectActivity activity;

    TopicSearchCallback(TopicSelectActivity activity) {
        this.activity = activity;
    }

    public void handleResult(TopicSearchResult result) {
        // The page counter moves before the activity handles the result, so onSearchResult already
        // sees the next page number.
        activity.currentPage++;
        activity.onSearchResult(result);
    }

    @Override
    public ResponseData<TopicSearchResult> createResponseData() {
        return new TopicSearchResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String message) {
        activity.showToastMessage(message);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((TopicSearchResult) result);
    }
}
