/*
 * Watches a bbs list while it scrolls, for two reasons: to check advert visibility for the board
 * on screen, and to request the next page a few rows before the end.
 */
package com.belvaza.ui.fragment;

import android.widget.AbsListView;

import com.belvaza.utils.Logger2;

/**
 * 滚动监听器
 */
class BbsListScrollListener implements AbsListView.OnScrollListener {
    private final FragmentBbsListItem fragment;
    BbsListScrollListener(FragmentBbsListItem fragment) { this.fragment = fragment; }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is checked until the adapter holds items, so an unloaded or empty list triggers
        // neither step.
        if (fragment.adapter.getItems() != null && fragment.adapter.getItems().size() != 0) {
            // Adverts are checked only when the pager page matches this fragment's board: page 1
            // for HOT, page 2 for ALL, page 3 for SCHOOL. Any other pairing skips the check.
            int current = fragment.viewPager.getCurrentItem();
            FragmentBbsListItem.Bbs_Type type = FragmentBbsListItem.Bbs_Type.HOT;
            if (current == 1 && fragment.bbsType.equals(type.getTypeValue())) {
                fragment.checkAdvertVisibility(firstVisibleItem, visibleItemCount);
            } else {
                type = FragmentBbsListItem.Bbs_Type.ALL;
                if (current == 2 && fragment.bbsType.equals(type.getTypeValue())) {
                    fragment.checkAdvertVisibility(firstVisibleItem, visibleItemCount);
                } else {
                    type = FragmentBbsListItem.Bbs_Type.SCHOOL;
                    if (current == 3 && fragment.bbsType.equals(type.getTypeValue())) {
                        fragment.checkAdvertVisibility(firstVisibleItem, visibleItemCount);
                    }
                }
            }

            // The prefetch starts when exactly four items lie past the last visible position. For
            // example, 20 items with the last visible position at 16 gives 20 - 16 = 4. The test
            // is equality, not at-most.
            if (fragment.adapter.getItems().size() - fragment.listView.getLastVisiblePosition() == 4) {
                // hasMore stops paging after the last page, and loadingMore allows one page
                // request at a time until the response callback clears it.
                if (fragment.hasMore && !fragment.loadingMore) {
                    fragment.loadingMore = true;
                    fragment.loadMode = 2;
                    ++fragment.currentPage;

                    Logger2.writeFileAsync("xlistView -- infoResults.size() == "
                            + fragment.adapter.getItems().size());
                    Logger2.writeFileAsync("xlistView -- xflash_list.getLastVisiblePosition() == "
                            + fragment.listView.getLastVisiblePosition());

                    fragment.requestBbsList();
                }
            }
        }
    }
}
