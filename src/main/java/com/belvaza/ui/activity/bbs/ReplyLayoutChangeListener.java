package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Watches the reply box: when it drops by more than a third of the screen (the keyboard closed)
 * while the emoji panel is hidden, the reply popup is closed.
 */
class ReplyLayoutChangeListener implements View.OnLayoutChangeListener {
    final ReplyPopupDialog dialog;

    ReplyLayoutChangeListener(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int threshold = v.getResources().getDisplayMetrics().heightPixels / 3;
        if (oldBottom != 0 && bottom - oldBottom > threshold
                && dialog.faceLayout.getVisibility() != View.VISIBLE && dialog.popup.isShowing()) {
            dialog.popup.dismiss();
        }
    }
}
