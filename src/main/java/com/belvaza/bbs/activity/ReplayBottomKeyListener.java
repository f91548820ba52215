/*
 * Intercepts the back key on the reply input: it hides the keyboard, stores the typed text and
 * image path as the draft, and closes the screen.
 */
package com.belvaza.bbs.activity;

import android.view.KeyEvent;
import android.view.View;

class ReplayBottomKeyListener implements View.OnKeyListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomKeyListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP handles each press once; the down event falls through to return
        // false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //重写返回键方法
                this.activity.hideKeyboard();
                this.activity
                        .setResultDraft(this.activity.inputEdit.getText().toString(), this.activity.imagePath);
                this.activity.finish();
                // Returning true consumes the release, so no other handler acts on it.
                return true;
            }
        }

        return false;
    }


}
