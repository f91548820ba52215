package com.belvaza.basebusiness.activity;

import android.view.animation.Animation;

/**
 * Once the background has faded in, the menu of the pressed sub-app is shown; the background
 * stays at its faded-in opacity.
 */
class FadeInAnimationListener implements Animation.AnimationListener {
    final SubAppOnLongCllickPopwindowActivity activity;

    FadeInAnimationListener(SubAppOnLongCllickPopwindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isFinishing()) {
            new PopwindowMenuListener(activity).show();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
