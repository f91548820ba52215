/*
 * Answers OffsetTracker's scroll queries for a PullToRefreshListView so that only pulls from the
 * top count. Both bottom checks always return false.
 */
package com.belvaza.common.lib.pullrefresh;

class ListViewScrollChecker implements OffsetTracker.ScrollChecker {
    final PullToRefreshListView listView;

    ListViewScrollChecker(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean isAtTop() {
        // Being at top needs position 0 to be first and its view to start at or below the list's
        // top edge. A first child with a top of -5, partly scrolled off, does not count.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean isHeaderAtTop() {
        return listView.getFirstVisiblePosition() == 0 && listView.headerView != null && listView.headerView.isPullable();
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    @Override
    public boolean isBottomReached() {
        return false;
    }
}
