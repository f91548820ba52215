/*
 * Relays the home adapter's header height events to InterestHomeActivity.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.interest.adapter.InterestHomeAdapter;

/**
 * 适配器监听器
 */
class InterestAdapterListener implements InterestHomeAdapter.HeightChangeListener {
    final InterestHomeActivity activity;

    InterestAdapterListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullyExpanded() {
        // Full expansion of the header triggers refreshData.
        activity.refreshData();
    }

    @Override
    public void onExpandChanged(boolean showIndicator) {
        // The loading indicator is shown only while the adapter reports that it should be.
        activity.loadingProgress.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }
}
