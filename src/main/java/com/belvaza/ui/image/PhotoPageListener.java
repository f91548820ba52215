package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/** Keeps the counter and the current page in step and starts loading the page shown. */
class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoActivity activity;

    PhotoPageListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.indexText.setText((position + 1) + "/" + activity.fragments.size());
        activity.fragments.get(position).loadIfSelected(true);
    }
}
