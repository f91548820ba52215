/*
 * Reacts to each search text change on the topic select screen by storing the keyword and clearing
 * the shown topics. Empty text then turns load-more off and shows hot topics; any other text
 * restarts the search from page 0.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;

import com.belvaza.ui.widget.SearchView;

class TopicSearchListener implements SearchView.OnTextChangedListener {
    final TopicSelectActivity activity;

    TopicSearchListener(TopicSelectActivity reference) {
        activity = reference;
    }

    @Override
    public void onTextChanged(String text) {
        activity.keyword = text;
        activity.adapter.clearItems();
        if (TextUtils.isEmpty(text)) {
            // 显示热点话题
            activity.listView.setPullLoadEnable(false);
            activity.showHotTopics();
        } else {
            // 重新从0页加载数据
            activity.currentPage = 0;
            activity.searchTopics();
        }
    }
}
