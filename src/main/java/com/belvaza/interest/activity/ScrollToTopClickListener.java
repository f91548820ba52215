/*
 * Moves the post list to its first row and then expands the adapter's header, both in a single
 * tap.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 滚动到顶部按钮监听
 */
class ScrollToTopClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    ScrollToTopClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bbsListView.setSelection(0);
        activity.bbsAdapter.expandHeader();
    }
}
