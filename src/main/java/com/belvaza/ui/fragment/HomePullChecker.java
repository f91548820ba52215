/*
 * Allows the home pull-down only when the list sits fully at its top: the first visible position
 * is 0 and that child's top edge is at or below the list's top.
 */
package com.belvaza.ui.fragment;

import com.belvaza.basebusiness.widget.HomeDownPullLayout;

class HomePullChecker implements HomeDownPullLayout.PullCheckListener {
    private final FragmentHomeNew host;
    HomePullChecker(FragmentHomeNew host) { this.host = host; }

    @Override
    public boolean canPullDown() {
        if (host.homeListView.getFirstVisiblePosition() == 0
                && host.homeListView.getChildAt(0).getTop() >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
