/*
 * Keeps WXChatActivity in step with the emoji panel. While the panel is visible, the emoji button
 * shows a keyboard icon and swipe-back is off; both revert when the panel hides.
 */
package com.belvaza.imnew.activity;

import com.drarara.qhus.R;
import com.belvaza.emoji.FaceRelativeLayout;

class WXChatFaceSwitchListener implements FaceRelativeLayout.VisibilityListener {
    final WXChatActivity activity;

    WXChatFaceSwitchListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.emoji.FaceRelativeLayout.VisibilityListener
    public void onVisibilityChanged(boolean show) {
        if (show) {
            this.activity.emojiButton.setImageResource(R.drawable.icon_keyboard);
            this.activity.setSwipeBackEnable(false);
            // The early return keeps the hidden-panel branch from overriding the settings just
            // made.
            return;
        }
        this.activity.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        this.activity.setSwipeBackEnable(true);
    }
}
