/*
 * Applies one searchShare reply to SearchBbsFragment. Replies for an old keyword are dropped, a
 * refresh clears the adapter first, and non-null rows are appended. A failure shows the retry view
 * after a refresh, or a load-failed footer under the current rows after a load more.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchTypeResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class SearchBbsResultCallback implements SearchService.SearchCallback<SearchTypeResult<BbsInfoResult>> {

    final SearchBbsFragment fragment;

    final boolean refresh;

    SearchBbsResultCallback(SearchBbsFragment fragment, boolean refresh) {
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
    public void onSuccess(String keyword, SearchTypeResult<BbsInfoResult> result) {
        if (!fragment.keyword.equals(keyword)) {
            return;
        }
        fragment.stopLoadMore();
        fragment.adapter.setKeyword(fragment.keyword);
        // A null result or row list leaves page and the rows unchanged; the empty check below
        // still runs.
        if (result != null && result.getRows() != null) {
            fragment.page++;
            if (refresh) {
                fragment.adapter.clear();
                fragment.listView.setAdapter(fragment.adapter);
            }
            // Change notification is switched off for the loop and sent once afterwards, so the
            // list redraws one time per reply.
            fragment.adapter.setNotifyOnChange(false);
            for (BbsInfoResult item : result.getRows()) {
                if (item != null) {
                    fragment.adapter.addAll(item);
                }
            }
            fragment.adapter.notifyDataSetChanged();
            // A page of fewer than 20 rows is the last one; exactly 20 keeps load more on.
            if (result.getRows().size() < 20) {
                fragment.listView.showNoMore("已显示全部搜索结果");
            } else {
                fragment.listView.onLoadComplete();
            }
        }
        if (fragment.adapter.isEmpty()) {
            // showEmpty3 runs after showError, so the visible empty view carries the keyword text.
            fragment.showError();
            fragment.showEmpty3();
        } else {
            fragment.showList();
        }
    }
}
