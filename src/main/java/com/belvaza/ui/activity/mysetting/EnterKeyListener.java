package com.belvaza.ui.activity.mysetting;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener for the nickname screen.
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    final ModifyNickNameActivity activity;

    EnterKeyListener(ModifyNickNameActivity modifynickname) {
        activity = modifynickname;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Returns true for key code 66 (KEYCODE_ENTER), which consumes the Enter press; IME
        // actions that arrive with a null event return false.
        return keyevent != null && keyevent.getKeyCode() == 66;
    }
}
