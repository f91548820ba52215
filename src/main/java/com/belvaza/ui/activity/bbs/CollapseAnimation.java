/*
 * Shrinks a view's layout height from initialHeight to zero over the animation's run, requesting a
 * new layout each frame so the views around it move with it.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 收缩空间动画
 */
class CollapseAnimation extends Animation {

    final View targetView;
    final int initialHeight;
    final BbsListAdapter owner;

    CollapseAnimation(BbsListAdapter owner, View targetView, int initialHeight) {
        this.owner = owner;
        this.targetView = targetView;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime >= 1) {
            targetView.getLayoutParams().height = 0;
            targetView.requestLayout();
        } else {
            // Height falls linearly with interpolated time: initialHeight 200 at time 0.25 gives
            // 200 - 50 = 150, and time 1 or more sets exactly 0.
            int newHeight = initialHeight - (int) (initialHeight * interpolatedTime);
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
