/*
 * Bridges the grid's load-more event to loadTypes; InterestTypeDataCallback later appends the page
 * and ends the grid's loading state.
 */
package com.belvaza.interest.activity;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;

class SelectTypeLoadMoreListener implements AutoLoadMoreGridView.OnLoadMoreListener {
    final InterestSelectTypeActivity activity;

    SelectTypeLoadMoreListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadTypes();
    }
}
