/*
 * Forwards the reply popup's send key to the dialog callback.
 */
package com.belvaza.ui.activity.bbs;

import android.view.KeyEvent;
import android.widget.TextView;

class ReplyPopupEditorListener
        implements TextView.OnEditorActionListener {

    final ReplyPopupDialog dialog;

    ReplyPopupEditorListener(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND. Nothing happens when no callback is set, and false lets
        // default editor handling run.
        if (action == 4 && this.dialog.callback != null) {
            this.dialog.callback.onClick();
        }
        return false;
    }
}
