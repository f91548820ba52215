/*
 * Applies one searchSchool reply to SearchSchoolFragment, with refresh telling whether it is a
 * first-page load or a load more. Stale replies are dropped by keyword, and a refresh clears the
 * adapter before rows are added. An empty adapter shows the keyword empty text.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.basebusiness.model.SearchTypeResult;

class SearchSchoolResultCallback
        implements SearchService.SearchCallback<SearchTypeResult<SearchAllResult.SearchAllSchoolModel>> {

    final SearchSchoolFragment fragment;

    final boolean refresh;

    SearchSchoolResultCallback(SearchSchoolFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(String keyword) {
        fragment.stopLoadMore();
        // A failed refresh shows the retry view. A failed load more keeps the rows and marks the
        // footer as failed.
        if (refresh) {
            fragment.showEmpty();
        } else {
            fragment.showList();
            fragment.listView.showLoadFailed();
        }

    }

    @Override
    public void onSuccess(String keyword,
            SearchTypeResult<SearchAllResult.SearchAllSchoolModel> result) {
        if (!fragment.keyword.equals(keyword)) {
            return;
        }
        fragment.stopLoadMore();
        fragment.adapter.setKeyword(fragment.keyword);
        if (result != null && result.getRows() != null) {
            // page advances only when rows came back, and onFailure never changes it, so a failed
            // page is asked for again.
            fragment.page++;
            if (refresh) {
                fragment.adapter.clear();
                fragment.listView.setAdapter(fragment.adapter);
            }
            // Notification is paused while rows are added and raised once afterwards.
            fragment.adapter.setNotifyOnChange(false);
            for (SearchAllResult.SearchAllSchoolModel item : result.getRows()) {
                if (item != null) {
                    fragment.adapter.addAll(item);
                }
            }
            fragment.adapter.notifyDataSetChanged();
            // Fewer than 20 rows means the last page. For example, 7 rows shows the no-more
            // footer, while 20 keeps load more on.
            if (result.getRows().size() < 20) {
                fragment.listView.showNoMore("已显示全部搜索结果");
            } else {
                fragment.listView.onLoadComplete();
            }
        }
        if (fragment.adapter.isEmpty()) {
            fragment.showError();
            fragment.showEmpty4();
        } else {
            fragment.showList();
        }
    }
}
