/*
 * Connects the select list's load-more to another searchTopics call; pull-down refresh does
 * nothing.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class TopicSelectListListener implements XListView.IXListViewListener {
    final TopicSelectActivity activity;

    TopicSelectListListener(TopicSelectActivity reference) {
        activity = reference;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // 底部加载数据
        activity.searchTopics();
    }
}
