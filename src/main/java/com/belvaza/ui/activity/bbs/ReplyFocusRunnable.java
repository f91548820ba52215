/*
 * Switches the detail screen into reply-to-a-reply mode: it focuses the input, hides the bottom
 * bar and the picture button, sets the hint and the target, opens the keyboard, and then scrolls
 * to the reply.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;
import android.view.View;

class ReplyFocusRunnable implements Runnable {

    final ReplyDialogCallback owner;

    ReplyFocusRunnable(ReplyDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.detailActivity.inputEdit.requestFocus();
        owner.owner.detailActivity.faceLayout.getSendLayout().setVisibility(View.VISIBLE);
        owner.owner.detailActivity.replyLayout.setVisibility(View.VISIBLE);
        owner.owner.detailActivity.replayBottomLayout.setVisibility(View.GONE);
        owner.owner.detailActivity.picButton.setVisibility(View.GONE);
        owner.owner.detailActivity.inputEdit.setHint("回复" + owner.replyInfo.getName());
        // The stored target is what BackPressListener checks through the tag, so the input counts
        // as open until it is reset.
        owner.owner.detailActivity.inputEdit.setTag(owner.replyInfo);
        owner.owner.detailActivity.showKeyboard();

        // The scroll waits 500 ms, after the keyboard has had time to open.
        new Handler().postDelayed(new ScrollToReplyRunnable(this), 500L);
    }
}
