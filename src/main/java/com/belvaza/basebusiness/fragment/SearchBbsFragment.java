/*
 * Shows the post search tab. loadData calls SearchService.searchShare for page + 1, and
 * SearchBbsResultCallback fills SearchBbsAdapter, advances page and chooses the list or the empty
 * view. Taps open the post detail through SearchBbsItemClickListener.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.adapter.SearchBbsAdapter;
import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.widget.SearchDefaultEmptyDataWidget;

/**
 * 模块描述 帖子搜索结果
 */
public class SearchBbsFragment extends SearchBaseFragment {

    int page;

    SearchBbsAdapter adapter;

    private SearchDefaultEmptyDataWidget emptyView3;

    private String emptyTextTemplate;

    @Override
    protected void setupAdapter() {
        adapter = new SearchBbsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchBbsItemClickListener(this));
    }

    final void stopLoadMore() {
        listView.onLoadComplete();
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh) {
            // A refresh resets page to 0, so the request below asks for page 1.
            page = 0;
        }
        SearchService searchService = new SearchService();
        searchService.searchShare(keyword, page + 1, new SearchBbsResultCallback(this, refresh));
    }

    @Override
    protected View createEmptyView() {
        emptyView3 = new SearchDefaultEmptyDataWidget(getContext());
        return emptyView3;
    }

    /**
     * Fills the empty view with the post empty-text template. Call it after showError, which makes
     * that view visible.
     */
    final void showEmpty3() {
        // The template is read from resources once and formatted with the current keyword on each
        // call.
        if (emptyTextTemplate == null) {
            emptyTextTemplate = getString(R.string.search_bbs_empty);
        }
        emptyView3.setEmptyText(String.format(emptyTextTemplate, keyword));
    }
}
