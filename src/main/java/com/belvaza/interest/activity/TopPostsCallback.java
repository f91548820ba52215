/*
 * Receives a circle's top posts and puts them into bbsAdapter. It then requests the regular post
 * list from page 0, so the chain started in InterestDetailCallback continues to PostListCallback.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * 获取置顶帖子回调
 */
class TopPostsCallback implements ResponseCallback {
    final InterestHomeActivity activity;

    TopPostsCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    public void handleTopPosts(InterestBbsResult r) {
        Logger2.debug("---获取兴趣圈置顶帖子成功---");
        if (r != null) {
            // A null result skips the adapter update, but the post list is still requested.
            activity.bbsAdapter.setBbsList(r.getRows());
            activity.bbsAdapter.notifyDataSetChanged();
        }
        // pageIndex is reset so that PostListCallback treats the next page as the first one.
        activity.pageIndex = 0;
        activity.requestBbsList();
    }

    @Override
    public ResponseData<InterestBbsResult> createResponseData() {
        return new InterestBbsResponseData();
    }

    @Override
    public void onSuccess(Object obj) {
        handleTopPosts((InterestBbsResult) obj);
    }

    @Override
    public void onFailure(String errorMsg) {
        // On failure, the post list is not requested; the callback only shows a toast and calls
        // notifyDataChanged.
        activity.showToastMessage(errorMsg);
        activity.notifyDataChanged();
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
        activity.notifyDataChanged();
    }
}
