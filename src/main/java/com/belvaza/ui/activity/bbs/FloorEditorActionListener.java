/*
 * Sends a floor reply when the keyboard's send key is pressed.
 */
package com.belvaza.ui.activity.bbs;

import android.view.KeyEvent;
import android.widget.TextView;

class FloorEditorActionListener
        implements TextView.OnEditorActionListener {

    final BbsNoteFloorDetailActivity activity;

    FloorEditorActionListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND. Returning false still leaves the action to the editor's
        // default handling.
        if (action == 4) {
            this.activity.checkStudentCircleAndSend();
        }
        return false;
    }
}
