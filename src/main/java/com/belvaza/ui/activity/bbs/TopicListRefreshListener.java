/*
 * Drives the topic detail list. Pull-down refresh sets loadMode 0 and reloads the topic; its
 * callback then reloads the posts, replacing the list. Load-more sets loadMode 1 so the next page
 * is appended. Each mode is set before its request because the list callback reads it.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class TopicListRefreshListener implements XListView.IXListViewListener {
    final TopicDetailActivity activity;

    TopicListRefreshListener(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onRefresh() {
        // 重新顶部刷新数据
        activity.loadMode = 0;
        activity.loadTopicDetail();
    }

    @Override
    public void onLoadMore() {
        // 底部加载数据
        activity.loadMode = 1;
        activity.loadTopicBbsList();
    }
}
