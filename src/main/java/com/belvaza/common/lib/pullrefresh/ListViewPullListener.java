/*
 * Forwards pull gestures reported through OffsetTracker.PullListener to the list's header view.
 * Each downward or upward move sets the header offset from the y value, and the end of a pull
 * releases the header. Start, cancel and drop do nothing. Every forward is skipped while
 * headerView is null.
 */
package com.belvaza.common.lib.pullrefresh;

class ListViewPullListener implements OffsetTracker.PullListener {
    final PullToRefreshListView listView;

    ListViewPullListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPullStart(float containerX, float containerY) {
    }

    @Override
    public void onPullMoveDown(float containerX, float containerY) {
        // The float is truncated by the int cast, so a y of 12.7 becomes an offset of 12.
        if (listView.headerView != null)
            listView.headerView.setOffset((int) containerY);
    }

    @Override
    public void onPullMoveUp(float containerX, float containerY) {
        if (listView.headerView != null)
            listView.headerView.setOffset((int) containerY);
    }

    @Override
    public void onPullCancel(float containerX, float containerY) {
    }

    @Override
    public void onPullDrop(float containerX, float containerY) {
    }

    @Override
    public void onPullEnd(float containerX, float containerY) {
        if (listView.headerView != null)
            listView.headerView.release();
    }
}
