/*
 * Applies a loaded topic detail to the detail activity and then starts loading the topic's posts.
 * On failure it hides the progress bar and topic image, shows the message and ends loading.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.TopicDetailResponseData;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

class TopicDetailCallback implements ResponseCallback {
    final TopicDetailActivity activity;

    TopicDetailCallback(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public ResponseData<TopicDetailResult> createResponseData() {
        return new TopicDetailResponseData();
    }

    public void handleTopicDetail(TopicDetailResult result) {
        activity.topicDetail = result;
        activity.adapter.setTopicDetail(result);
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
        activity.topicImage.setVisibility(View.VISIBLE);
        // The cursor is reset before the post request is made, so that request sees -1 rather than
        // a value left over from earlier paging.
        activity.lastBbsId = -1;
        // 加载话题下的帖子列表
        activity.loadTopicBbsList();
    }

    @Override
    public void onSuccess(Object object) {
        handleTopicDetail((TopicDetailResult) object);
    }

    @Override
    public void onFailure(String message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.topicImage.setVisibility(View.GONE);
        activity.showToastMessage(message);
        activity.finishLoading();
    }

    @Override
    public void onError(Exception exp) {
        activity.progressBar.setVisibility(View.GONE);
        activity.topicImage.setVisibility(View.GONE);
        // onFailure repeats the hiding and also shows the exception's message as a toast.
        onFailure(exp.getMessage());
        activity.finishLoading();
    }

}
