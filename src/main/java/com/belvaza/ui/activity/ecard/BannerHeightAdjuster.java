/*
 * Pre-draw listener that sets a banner image's height from its measured width before the image is
 * first drawn.
 */
package com.belvaza.ui.activity.ecard;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class BannerHeightAdjuster implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Becomes true after the first pass, so later pre-draw calls leave the height unchanged.
     */
    boolean sized;
    final EcardChargeSuccessActivity activity;
    final ImageView view;

    BannerHeightAdjuster(EcardChargeSuccessActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // sets the banner height to a third of its width, once
        if (!sized) {
            this.view.getMeasuredHeight();
            int width = this.view.getMeasuredWidth();
            // This is integer division: a measured width of 1000 gives a height of 333.
            view.getLayoutParams().height = (width / 3);
            sized = true;
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
