/*
 * Receives one page of a topic's posts and applies it to the detail activity. loadMode 0 replaces
 * the adapter's list and 1 appends to it. The page size then decides whether load-more stays on
 * and which post id is kept as lastBbsId. Failures show the message and end loading.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.TopicBbsListResponseData;
import com.belvaza.rest.entities.bbs.TopicBbsListResult;

/**
 * Callback for topic bbs list result.
 */
class TopicBbsListCallback implements ResponseCallback {
    final TopicDetailActivity activity;

    TopicBbsListCallback(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onSuccess(Object object) {
        handleBbsList((TopicBbsListResult) object);
    }

    public void handleBbsList(TopicBbsListResult result) {
        // Loading ends before the result is checked, so finishLoading runs even for a null result.
        activity.finishLoading();
        if (result != null) {
            if (activity.loadMode == 0) {
                activity.adapter.setBbsList(result.getRows());
                activity.adapter.notifyDataSetChanged();
            } else if (activity.loadMode == 1) {
                activity.adapter.appendBbsList(result.getRows());
                activity.adapter.notifyDataSetChanged();
            }
            if (result.getRows() != null) {
                // A short page turns load-more off and keeps the old lastBbsId, for example 7 rows
                // with a page size of 20. A full page of 20 rows stores the 20th row's id as
                // lastBbsId and leaves load-more on.
                if (result.getRows().size() < result.getPageSize()) {
                    // 不分页
                    activity.listView.setPullLoadEnable(false);
                    return;
                } else if (result.getRows().size() > 0) {
                    activity.lastBbsId = result.getRows().get(result.getRows().size() - 1).getId();
                }
            }
        }
        // Also reached for a null result or null rows, both of which leave load-more enabled.
        activity.listView.setPullLoadEnable(true);
    }

    @Override
    public ResponseData<TopicBbsListResult> createResponseData() {
        return new TopicBbsListResponseData();
    }

    @Override
    public void onFailure(String message) {
        activity.showToastMessage(message);
        activity.finishLoading();
    }

    @Override
    public void onError(Exception exp) {
        onFailure(exp.getMessage());
        activity.finishLoading();
    }

}
