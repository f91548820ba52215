/*
 * Submits the reply when the keyboard's send action is pressed.
 */
package com.belvaza.bbs.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyEditorActionListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        if (actionID == EditorInfo.IME_ACTION_SEND) {
            activity.submitReply();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
