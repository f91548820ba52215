/*
 * On send, hides the keyboard first. After 250 ms, a delayed task saves the draft and then closes
 * the screen.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;
import android.view.View;

class ReplayBottomSendClickListener implements View.OnClickListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomSendClickListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.hideKeyboard();
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new ReplayBottomFinishTask(this), 250);
    }


}
