/*
 * Keeps the reply popup's emoji button icon in step with the face panel: a keyboard icon while the
 * panel is shown and the emoji icon while it is hidden.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.belvaza.emoji.FaceRelativeLayout;

class EmojiSwitchListener implements FaceRelativeLayout.VisibilityListener {
    final ReplyPopupDialog holder;

    EmojiSwitchListener(ReplyPopupDialog reference) {
        holder = reference;
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (visibility) {
            holder.emojiButton.setImageResource(R.drawable.icon_keyboard);
        } else {
            holder.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
    }
}
