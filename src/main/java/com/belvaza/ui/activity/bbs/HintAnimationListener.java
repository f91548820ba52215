/*
 * Reacts to the end of the post-note exceed-counter animation.
 */
package com.belvaza.ui.activity.bbs;

import android.view.animation.Animation;

class HintAnimationListener
        implements Animation.AnimationListener {

    final BbsPostNoteActivity activity;
    /**
     * When true, the counter stays on screen after the animation. When false, it is hidden once
     * the animation ends.
     */
    final boolean keepVisible;

    HintAnimationListener(BbsPostNoteActivity activity, boolean keepVisible) {
        this.activity = activity;
        this.keepVisible = keepVisible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.keepVisible) {
            // 8 is View.GONE, which also frees the counter's layout space.
            this.activity.exceedNumberText.setVisibility(8);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
