/*
 * Shows the topic search tab. loadData asks SearchService.searchTopic for page + 1 and
 * SearchTopicCallback handles the reply, while SearchTopicItemClickListener opens the topic a user
 * taps. showEmpty5 supplies the keyword-specific empty text.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.adapter.SearchTopicAdapter;
import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.widget.SearchDefaultEmptyDataWidget;

/**
 * 模块描述 话题搜索结果
 */
public class SearchTopicFragment extends SearchBaseFragment {

    int page;

    SearchTopicAdapter adapter;

    private SearchDefaultEmptyDataWidget emptyView6;

    private String emptyTextTemplate;

    @Override
    protected void setupAdapter() {
        adapter = new SearchTopicAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchTopicItemClickListener(this));
    }

    final void stopLoadMore() {
        listView.onLoadComplete();
    }

    @Override
    protected void loadData(boolean refresh) {
        // A refresh restarts at page 0, so the request below asks for page 1.
        if (refresh) {
            page = 0;
        }
        SearchService searchService = new SearchService();
        searchService.searchTopic(keyword, page + 1, new SearchTopicCallback(this, refresh));
    }

    @Override
    protected View createEmptyView() {
        emptyView6 = new SearchDefaultEmptyDataWidget(getContext());
        return emptyView6;
    }

    final void showEmpty5() {
        // The template is loaded from resources once and formatted with the keyword on each call.
        if (emptyTextTemplate == null) {
            emptyTextTemplate = getString(R.string.search_topic_empty);
        }
        emptyView6.setEmptyText(String.format(emptyTextTemplate, keyword));
    }
}
