/*
 * On every global layout of the decor view, estimates the keyboard height and updates
 * EmojiKeyboardHelper's shared state. The panel is resized and the state listener notified only
 * when the height differs from the previous pass. A hide that follows a switch-button click only
 * clears the flag and returns, without touching the panel or notifying the listener.
 */
package com.belvaza.basebusiness.business;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belvaza.utils.Logger2;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EmojiKeyboardHelper helper;
    final View decorView;

    KeyboardLayoutListener(EmojiKeyboardHelper helper, View decorView) {
        this.helper = helper;
        this.decorView = decorView;
    }

    @Override
    public void onGlobalLayout() {
        boolean z = true;
        Rect r = new Rect();
        this.decorView.getWindowVisibleDisplayFrame(r);
        // Screen height minus the bottom of the visible frame. For example, with a 1920 screen and
        // the frame ending at 1100, the keyboard is 820; with the frame reaching 1920 the result
        // is 0.
        int keyboardHeight = this.helper.getScreenHeight() - r.bottom;
        Logger2.debug("KeyPanelSwitchUtil\uff1a\u952e\u76d8\u9ad8\u5ea6\uff1a" + keyboardHeight);
        this.helper.keyboardVisible = keyboardHeight > 0;
        if (keyboardHeight > 0 && this.helper.keyboardHeight != keyboardHeight) {
            this.helper.keyboardHeight = keyboardHeight;
        }
        if (this.helper.previousKeyboardHeight != keyboardHeight) {
            this.helper.previousKeyboardHeight = keyboardHeight;
            if (keyboardHeight > 0) {
                Logger2.debug("KeyPanelSwitchUtil\uff1a\u952e\u76d8\u663e\u793a");
                // The panel takes on the measured keyboard height so the two occupy the same
                // space.
                this.helper.panel.getLayoutParams().height = keyboardHeight;
                this.helper.panel.requestLayout();
                this.helper.panel.setVisibility(4);
                this.helper.userToggled = false;
            } else {
                Logger2.debug("KeyPanelSwitchUtil\uff1a\u952e\u76d8\u9690\u85cf");
                if (this.helper.userToggled) {
                    this.helper.userToggled = false;
                    return;
                }
                // The no-argument Handler is bound to the current thread's looper, and the panel
                // change happens 200 ms later through PanelHideRunnable.
                new Handler().postDelayed(new PanelHideRunnable(this), 200);
            }
            if (this.helper.listener != null) {
                EmojiKeyboardHelper.OnKeyboardStateListener onKeyboardStateListener = this.helper.listener;
                if (keyboardHeight <= 0) {
                    z = false;
                }
                onKeyboardStateListener.onKeyboardStateChanged(z);
            }
        }
    }
}
