/*
 * Forwards the emoji layout's action callback to the chat activity's onInitComplete, so the
 * activity runs that step whenever the layout signals its action.
 */
package com.belvaza.im.activity;

import com.belvaza.emoji.FaceRelativeLayout;

class EmojiToggleListener implements FaceRelativeLayout.ActionListener {

    final BaseChatActivity activity;

    EmojiToggleListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.onInitComplete();

    }
}
