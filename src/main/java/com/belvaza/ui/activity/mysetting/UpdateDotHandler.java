/*
 * Handler on the about screen that shows or hides the update red dot and the new-version label
 * from the stored update_dot flag on any message.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

class UpdateDotHandler extends Handler {
    final AboutAppActivity activity;

    UpdateDotHandler(AboutAppActivity aboutapptivity) {
        activity = aboutapptivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 0 is VISIBLE and 8 is GONE; both views always switch together.
        if (activity.getApplicationPreference().getUpdateRedDot().update_dot) {
            activity.updateRedDot.setVisibility(0);
            activity.newVersionText.setVisibility(0);
        } else {
            activity.updateRedDot.setVisibility(8);
            activity.newVersionText.setVisibility(8);
        }
    }
}
