/*
 * Applies one searchAll reply to SearchAllFragment, with refresh telling whether it answers a
 * first-page load or a load more. A refresh reply replaces the adapter contents with the sectioned
 * rows from buildItems, while a load-more reply appends only its post rows. Replies for a keyword
 * other than the fragment's current one are dropped.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchAllResult;

import java.util.ArrayList;
import java.util.List;

class SearchAllResultCallback implements SearchService.SearchCallback<SearchAllResult> {

    final SearchAllFragment fragment;

    final boolean refresh;

    SearchAllResultCallback(SearchAllFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(String keyword) {
        // If a refresh fails, the retry view replaces everything. If a load more fails, the
        // existing rows stay and the list shows its load-failed footer.
        fragment.stopLoadMore();
        if (refresh) {
            fragment.showEmpty();
        } else {
            fragment.showList();
            fragment.listView.showLoadFailed();
        }
    }

    @Override
    public void onSuccess(String keyword, SearchAllResult result) {
        // Drops stale replies: if the user searched again in the meantime, this reply belongs to
        // the old keyword.
        if (!fragment.keyword.equals(keyword)) {
            return;
        }
        fragment.stopLoadMore();
        fragment.adapter.setKeyword(fragment.keyword);
        // page counts up on every accepted reply, even an empty one; a failure leaves it
        // unchanged, so the same page is asked for again.
        fragment.page++;
        List<Object> list = new ArrayList<>();
        if (refresh) {
            list.addAll(fragment.buildItems(result));
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.clear();
        } else {
            if (result.getShare() != null && result.getShare().getRows() != null) {
                list.addAll(result.getShare().getRows());
            }
        }

        fragment.adapter.addAll(list);
        if (result.getShare() != null && result.getShare().getRows() != null) {
            // Fewer than 20 post rows marks the last page. For example, 12 rows shows the no-more
            // text, while exactly 20 leaves load more enabled.
            if (result.getShare().getRows().size() < 20) {
                fragment.listView.showNoMore("已显示全部搜索结果");
            } else {
                fragment.listView.onLoadComplete();
            }
        } else {
            fragment.listView.onLoadComplete();
        }
        if (fragment.adapter.isEmpty()) {
            fragment.showError();
            fragment.showEmpty2();
        } else {
            fragment.showList();
        }
    }
}
