package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Hides the third-party login tip while a keyboard takes the lower part of the screen, and shows
 * it again when the login frame gets its height back.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final LoginAndRegistActivity activity;

    LayoutChangeListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        // A change of more than a third of the screen is the keyboard opening or closing.
        if (oldBottom - bottom > activity.screenThird) {
            activity.hideThirdLayout();
        } else if (bottom - oldBottom > activity.screenThird) {
            activity.showThirdNameTip();
        }
    }
}
