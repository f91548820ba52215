/*
 * On any touch of the view it is attached to, hides the soft keyboard and sets WXChatActivity's
 * emoji layout to GONE.
 */
package com.belvaza.imnew.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WXChatTouchListener implements View.OnTouchListener {
    final WXChatActivity activity;

    WXChatTouchListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        this.activity.emojiLayout.setVisibility(8);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
