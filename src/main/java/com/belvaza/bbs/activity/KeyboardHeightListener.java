/*
 * On each global layout, treats the gap between the screen height and the bottom of the visible
 * window frame as the keyboard height. It sizes the face panel to that height and pads the root
 * layout by it.
 */
package com.belvaza.bbs.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BBsReplyDetailsNewActivity activity;
    final View rootView;
    
    KeyboardHeightListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity, View view) {
        activity = bbsReplyDetailsNewActivity;
        rootView = view;
    }
    
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int bottom = activity.getScreenHeight() - rect.bottom;
        // When the gap is 0, the face panel keeps its last keyboard height while the padding is
        // reset to 0.
        if (bottom > 0) {
            activity.faceLayout.getLayoutParams().height = bottom;
        }
        activity.rootLayout.setPadding(0, 0, 0, bottom);
        activity.rootLayout.requestLayout();
    }
}
