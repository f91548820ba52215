/*
 * Applies a page of circle posts to InterestHomeActivity's list. Depending on loadMode, it
 * replaces the adapter's contents or appends to them. It then updates the list footer and the
 * adapter's hasMore flag and advances pageIndex. The first page follows TopPostsCallback, which
 * resets pageIndex to 0 before requesting it.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * 获取兴趣圈帖子列表回调
 */
class PostListCallback implements ResponseCallback {
    final InterestHomeActivity activity;

    PostListCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    public void handlePostList(InterestBbsResult bbsResult) {
        Logger2.debug("---获取兴趣圈帖子列表成功---");

        activity.notifyDataChanged();
        if (bbsResult != null && bbsResult.getRows() != null) {
            // The size is taken before removeTopBbsDuplicates runs, so the last-page check uses
            // the server's count. For example, with pageSize 20 and 20 rows of which 2 are
            // removed, 18 are added but the footer still allows more.
            int preSize = bbsResult.getRows().size();
            activity.removeTopBbsDuplicates(bbsResult.getRows());

            // loadMode: 0 刷新, 1 加载更多
            if (activity.loadMode == 0) {
                // A refresh turns change notification off and rebuilds the list: first the posts
                // added by addAsyncPublishBbs, then this page. It then notifies explicitly.
                activity.bbsAdapter.setNotifyOnChange(false);
                activity.bbsAdapter.clear();
                activity.addAsyncPublishBbs();

                activity.bbsAdapter.addAll(bbsResult.getRows());
                activity.bbsAdapter.notifyDataSetChanged();
            } else if (activity.loadMode == 1) {
                // Load more appends only the rows that filterNewBbs returns.
                activity.bbsAdapter.addAll(activity.filterNewBbs(bbsResult.getRows()));
            }

            if (preSize < bbsResult.getPageSize()) {
                activity.bbsListView.showNoMore("");
            } else {
                activity.bbsListView.onLoadComplete();
            }
            // hasMore is set to true only on the first page when the adapter holds fewer than two
            // items.
            if (activity.pageIndex == 0 && activity.bbsAdapter.getCount() < 2) {
                activity.bbsAdapter.setHasMore(true);
            } else {
                activity.bbsAdapter.setHasMore(false);
            }

            activity.bbsAdapter.notifyDataSetChanged();
            // pageIndex advances only after a page with non-null rows.
            activity.pageIndex += 1;

        } else {
            // When there are no rows, the first page sets hasMore, and later pages show the
            // no-more footer instead.
            if (activity.pageIndex == 0) {
                activity.bbsAdapter.setHasMore(true);
            } else {
                activity.bbsAdapter.setHasMore(false);
                activity.bbsListView.showNoMore("");
            }
            activity.bbsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ResponseData<InterestBbsResult> createResponseData() {
        return new InterestBbsResponseData();
    }

    @Override
    public void onSuccess(Object obj) {
        handlePostList((InterestBbsResult) obj);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.showToastMessage(errorMsg);
        activity.notifyDataChanged();
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
    }
}
