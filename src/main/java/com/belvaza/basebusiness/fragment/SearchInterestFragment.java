/*
 * Shows the interest-circle search tab. loadData requests page + 1 from
 * SearchService.searchCircle, and SearchInterestResultCallback fills SearchInterestAdapter. No
 * item click listener is set here, and the callback writes the empty view's text, which is why
 * emptyView4 is package-visible.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

import com.belvaza.basebusiness.adapter.SearchInterestAdapter;
import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.widget.SearchInterestEmptyDataWidget;

/**
 * 模块描述 兴趣圈搜索结果
 */
public class SearchInterestFragment extends SearchBaseFragment {

    int page;

    SearchInterestAdapter adapter;

    SearchInterestEmptyDataWidget emptyView4;

    @Override
    protected void setupAdapter() {
        adapter = new SearchInterestAdapter(getContext());
        listView.setAdapter(adapter);
    }

    final void stopLoadMore() {
        listView.onLoadComplete();
    }

    @Override
    protected View createEmptyView() {
        emptyView4 = new SearchInterestEmptyDataWidget(getContext());
        return emptyView4;
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh) {
            // A refresh resets page to 0, so paging restarts at page 1.
            page = 0;
        }
        SearchService searchService = new SearchService();
        searchService.searchCircle(keyword, page + 1, new SearchInterestResultCallback(this, refresh));
    }
}
