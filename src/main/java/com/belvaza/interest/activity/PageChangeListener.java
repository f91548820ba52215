/*
 * On each page selection, records the id of that page's circle type in the activity's static
 * currentCircleId and selects the matching tab, keeping swipes and the tab row in agreement.
 */
package com.belvaza.interest.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Keeps the tab row and the current circle type in step with the swiped page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final InterestListActivity activity;

    PageChangeListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A missing type list, or a page index past its end, leaves currentCircleId unchanged
        // instead of throwing.
        if (activity.circleTypes != null && position < activity.circleTypes.size()) {
            InterestListActivity.currentCircleId = activity.circleTypes.get(position).getId();
        }
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        // getTabAt returns null for an index with no tab. An already-selected tab, such as one
        // just tapped, is not selected a second time.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
