/*
 * Keeps the emoji toggle button's icon in step with the emoji panel. While the panel is shown, the
 * button offers the keyboard; once the panel hides, it offers emoji again.
 */
package com.belvaza.bbs.activity;

import com.drarara.qhus.R;
import com.belvaza.emoji.FaceRelativeLayout;

/**
 * 改变键盘和表情符号切换监听器
 */
class FaceToggleListener implements FaceRelativeLayout.VisibilityListener {

    final BbsReplayBottomActivity activity;

    FaceToggleListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.activity.emojiButton.setImageResource(R.drawable.icon_keyboard);
        } else {
            this.activity.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
    }


}
