/*
 * Runs on every global layout pass of the reply area and repositions the popup container next to
 * the picture button, using the button's window position.
 */
package com.belvaza.ui.activity.bbs;

import android.graphics.Point;
import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final BbsNoteDetailActivity activity;

    LayoutChangeListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.lastTouchPoint == null)
            activity.lastTouchPoint = new Point();
        int measuredWidth = activity.popWindowContainer.getMeasuredWidth();
        int measuredHeight = activity.popWindowContainer.getMeasuredHeight();
        int paddingTop = activity.replyLayout.getPaddingTop();
        int picButtonWidth = activity.picButton.getWidth();
        // The shared point is reused here as a size pair: the x field holds the container's
        // measured width and the y field holds the picture button's width. It is created on first
        // use.
        activity.lastTouchPoint.set(measuredWidth, picButtonWidth);
        int[] window = new int[2];
        activity.picButton.getLocationInWindow(window);
        // positionPopup receives the container, the button's window coordinates and this width
        // pair, and returns the layout params applied to the container.
        activity.popWindowContainer.setLayoutParams(activity.positionPopup(activity.popWindowContainer,
                window, activity.lastTouchPoint));
    }
}
