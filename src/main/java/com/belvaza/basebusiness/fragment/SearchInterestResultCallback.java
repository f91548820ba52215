/*
 * Applies one searchCircle reply to SearchInterestFragment. Replies for a stale keyword are
 * ignored, a refresh clears the rows first, non-null rows are appended with a single change
 * notification, and fewer than 20 rows ends paging. Unlike the other tabs, it writes the raw
 * keyword into the empty view on every accepted reply.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchTypeResult;
import com.belvaza.interest.model.InterestDetail;

class SearchInterestResultCallback implements SearchService.SearchCallback<SearchTypeResult<InterestDetail>> {

    final SearchInterestFragment fragment;

    final boolean refresh;

    SearchInterestResultCallback(SearchInterestFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(String keyword) {
        fragment.stopLoadMore();
        if (refresh) {
            fragment.showEmpty();
        } else {
            fragment.showList();
            fragment.listView.showLoadFailed();
        }
    }

    @Override
    public void onSuccess(String keyword, SearchTypeResult<InterestDetail> result) {
        if (!fragment.keyword.equals(keyword)) {
            return;
        }
        fragment.stopLoadMore();
        // This is set before the row count is known, so the empty view already carries this
        // keyword if the reply turns out empty.
        fragment.emptyView4.setEmptyText(fragment.keyword);
        fragment.adapter.setKeyword(fragment.keyword);
        // Only a reply with rows advances page, so after a failure the same page is requested
        // again; a null result still falls through to the empty check.
        if (result != null && result.getRows() != null) {
            fragment.page++;
            if (refresh) {
                fragment.adapter.clear();
                fragment.listView.setAdapter(fragment.adapter);
            }
            fragment.adapter.setNotifyOnChange(false);
            for (InterestDetail item : result.getRows()) {
                if (item != null) {
                    fragment.adapter.addAll(item);
                }
            }
            fragment.adapter.notifyDataSetChanged();
            if (result.getRows().size() < 20) {
                fragment.listView.showNoMore("已显示全部搜索结果");
            } else {
                fragment.listView.onLoadComplete();
            }
        }
        if (fragment.adapter.isEmpty()) {
            // Only the base empty view is shown here; its text was set above.
            fragment.showError();
        } else {
            fragment.showList();
        }
    }
}
