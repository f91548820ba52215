package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Requests focus for the phone input, moves the cursor and shows the error tip
 */
class FocusInputRunnable implements Runnable {
    final LoginAndRegistActivity activity;
    final String  text;

    FocusInputRunnable(LoginAndRegistActivity activity, String  text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Focus is requested before the selection moves so the cursor lands in the phone field.
        activity.phoneWidget.getEditText().requestFocus();
        activity.phoneWidget.getEditText().setFocusable(true);
        // The selection is the text length plus 2, for example 13 for an 11-character text; this
        // assumes the edit text holds two more characters than text.
        activity.phoneWidget.getEditText().setSelection(text.length() + 2);
        activity.numberKeyboard.setVisibility(View.VISIBLE);
    }
}
