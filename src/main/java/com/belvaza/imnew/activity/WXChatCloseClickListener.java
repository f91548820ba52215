/*
 * Close button for WXChatActivity. It hides the soft keyboard using the decor view's window token,
 * with flag 0 for no extra behaviour, and then finishes the activity.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WXChatCloseClickListener implements View.OnClickListener {
    final WXChatActivity activity;

    WXChatCloseClickListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        this.activity.finish();
    }
}
