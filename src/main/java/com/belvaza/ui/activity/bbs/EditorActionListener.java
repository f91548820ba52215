/*
 * Sends the typed reply when the keyboard's send action fires.
 */
package com.belvaza.ui.activity.bbs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final BbsNoteDetailActivity activity;

    EditorActionListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND)
            activity.sendReplyText();
        // Returns false even after sending, so the action is not reported as handled and the
        // default handling still runs.
        return false;
    }
}
