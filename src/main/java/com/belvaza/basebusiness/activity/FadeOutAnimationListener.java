/*
 * Closes the popup activity when the background's fade-out animation ends, and suppresses the
 * window transition.
 */
package com.belvaza.basebusiness.activity;

import android.view.animation.Animation;

/**
 * Closes the popup screen without a window animation once the background has faded out.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final SubAppOnLongCllickPopwindowActivity activity;

    FadeOutAnimationListener(SubAppOnLongCllickPopwindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the close when the activity is already finishing by some other path.
        if (!activity.isFinishing()) {
            activity.finish();
            // Zero for both resources cancels the default exit animation, so the fade that just
            // ran is the only visible transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
