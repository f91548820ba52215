package com.belvaza.ui.image;

import android.view.ViewTreeObserver;

/** On the first layout, plays the grow-out-of-thumbnail animation of the page first shown. */
class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoActivity activity;

    PhotoLayoutListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int position = activity.currentPosition;
        if (position >= 0 && position < activity.fragments.size()) {
            activity.fragments.get(position).playEnterAnimation();
        }
    }
}
