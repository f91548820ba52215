/*
 * Drives pull-to-refresh and load-more for a bbs list. Refresh sets mode 1 and page 1. On the ALL
 * board, refresh clears the follow post and requests it again, and that request's callback then
 * requests the list. Load-more uses mode 2 and the next page.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class BbsListRefreshListener implements XListView.IXListViewListener {
    private final FragmentBbsListItem fragment;
    BbsListRefreshListener(FragmentBbsListItem fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        fragment.loadMode = 1;
        fragment.currentPage = 1;
        if (fragment.bbsType.equals(FragmentBbsListItem.Bbs_Type.ALL.getTypeValue())) {
            fragment.followPost = null;
            fragment.requestFollowPosts();
        } else {
            fragment.requestBbsList();
        }
    }

    @Override
    public void onLoadMore() {
        // The loadingMore guard stops a second page request while one is pending; the list
        // callback clears the flag.
        if (!fragment.loadingMore) {
            fragment.loadingMore = true;
            fragment.loadMode = 2;
            ++fragment.currentPage;
            fragment.requestBbsList();
        }
    }
}
