/*
 * Forwards the list's load-more event to the fragment's loadMore, which requests the next page
 * with refresh false.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;

class SearchLoadMoreListener implements AutoLoadMoreListView.OnLoadMoreListener {

    final SearchBaseFragment fragment;

    SearchLoadMoreListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
