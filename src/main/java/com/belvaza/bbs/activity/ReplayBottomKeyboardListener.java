/*
 * When the soft keyboard hides, this schedules a draft save of the reply text 300 ms later on the
 * current thread's handler. Showing the keyboard triggers nothing.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;

import com.belvaza.basebusiness.business.EmojiKeyboardHelper;

class ReplayBottomKeyboardListener implements EmojiKeyboardHelper.OnKeyboardStateListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomKeyboardListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(boolean visible) {
        if (!visible) {
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new ReplayBottomRefreshTask(this), 300);
        }
    }


}
