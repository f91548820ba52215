package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/** Keeps the "n/total" counter in step with the page shown. */
class ViewPagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageViewPagerActivity activity;

    ViewPagerPageListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndexText(position);
    }
}
