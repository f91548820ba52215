/*
 * Keeps the emoji toggle button's icon in step with the emoji panel: a keyboard icon while the
 * panel is shown, otherwise the emoji icon.
 */
package com.belvaza.im.activity;

import com.drarara.qhus.R;
import com.belvaza.emoji.FaceRelativeLayout;

class FaceVisibilityListener implements FaceRelativeLayout.VisibilityListener {
    final BaseChatActivity activity;

    FaceVisibilityListener(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.activity.faceButton.setImageResource(R.drawable.icon_keyboard);
        } else {
            this.activity.faceButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
        // Runs after every visibility change, not only the first one.
        this.activity.onInitComplete();
    }
}
