package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.drarara.qhus.R;

/**
 * A click listener that sends the input when the send view shows the active color.
 */
class SendCodeClickListener implements View.OnClickListener {
    final ReplyPopupDialog holder;

    SendCodeClickListener(ReplyPopupDialog reference) {
        holder = reference;
    }

    /**
     * The send view's text color is the enabled state: only the send_code color lets the input be
     * sent.
     */
    @Override
    public void onClick(View v) {
        int textColor = holder.faceLayout.getSendButton().getCurrentTextColor();
        // Any other color ignores the tap, so no send happens.
        if (textColor == holder.activity.getResources().getColor(R.color.send_code)) {
            holder.callback.onSend();
        }
    }
}
