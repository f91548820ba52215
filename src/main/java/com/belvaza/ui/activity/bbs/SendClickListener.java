/*
 * Sends the typed reply when the send button is tapped, but only if the button shows its active
 * color.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.drarara.qhus.R;

class SendClickListener implements View.OnClickListener {

    final BbsNoteDetailActivity activity;

    SendClickListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text color works as the enabled state: with any other color the tap does nothing.
        if (activity.faceLayout.getSendButton().getCurrentTextColor() ==
                activity.getResources().getColor(R.color.send_code))
            activity.sendReplyText();
    }
}
