/*
 * Shows the school search tab. loadData requests page + 1 from SearchService.searchSchool, and
 * SearchSchoolResultCallback fills SearchSchoolAdapter and picks the list or the empty view. Taps
 * open school details through SearchSchoolItemClickListener.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.adapter.SearchSchoolAdapter;
import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.widget.SearchDefaultEmptyDataWidget;

/**
 * 模块描述 学校搜索结果
 */
public class SearchSchoolFragment extends SearchBaseFragment {

    int page;

    SearchSchoolAdapter adapter;

    private SearchDefaultEmptyDataWidget emptyView5;

    private String emptyTextTemplate;

    @Override
    protected void setupAdapter() {
        adapter = new SearchSchoolAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchSchoolItemClickListener(this));
    }

    final void stopLoadMore() {
        listView.onLoadComplete();
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh) {
            // page counts the loaded pages, so a refresh sets it to 0 and asks for page 1.
            page = 0;
        }
        SearchService searchService = new SearchService();
        searchService.searchSchool(keyword, page + 1, new SearchSchoolResultCallback(this, refresh));
    }

    @Override
    protected View createEmptyView() {
        emptyView5 = new SearchDefaultEmptyDataWidget(getContext());
        return emptyView5;
    }

    /**
     * Fills the empty view with the school empty-text template, read once and formatted with the
     * current keyword. Call it after showError.
     */
    final void showEmpty4() {
        if (emptyTextTemplate == null) {
            emptyTextTemplate = getString(R.string.search_school_empty);
        }
        emptyView5.setEmptyText(String.format(emptyTextTemplate, keyword));
    }
}
