package com.belvaza.follow.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers which tab (following / followers) is shown.
 */
class FollowPageChangeListener implements ViewPager.OnPageChangeListener {
    final FollowAcivity activity;

    FollowPageChangeListener(FollowAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.choice = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
