/*
 * On every global layout, sets the content root's height to the bottom edge of the window's
 * visible frame. The content therefore shrinks when the lower part of the window is covered.
 */
package com.belvaza.webview.activity;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ViewportResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WXWebViewActivity activity;

    ViewportResizeListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        ViewGroup.LayoutParams params = activity.contentRoot.getLayoutParams();
        // With no layout params yet, new ones are created and set. Otherwise the height is changed
        // in place, and requestLayout is needed for it to take effect.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, r.bottom);
            activity.contentRoot.setLayoutParams(params);
        } else {
            params.height = r.bottom;
            activity.contentRoot.requestLayout();
        }
    }
}
