/*
 * Keeps InterestListActivity's pager in step with the tab layout by switching pages when a tab is
 * selected.
 */
package com.belvaza.interest.activity;

import android.support.design.widget.TabLayout;

/**
 * Tab选择监听
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final InterestListActivity activity;

    TabSelectedListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false makes the pager jump to the page without the smooth-scroll animation.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
