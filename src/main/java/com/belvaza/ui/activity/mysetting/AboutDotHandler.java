/*
 * Handler that syncs the settings screen's about red dot and new-version label with the about_dot
 * flag in ApplicationPreference whenever any message arrives.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.beldatix.app.support.ApplicationPreference;

class AboutDotHandler extends Handler {
    final SettingAppActivity activity;

    AboutDotHandler(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 0 is View.VISIBLE and 8 is View.GONE; this handler always switches both views together.
        if (ApplicationPreference.getInstance().getUpdateRedDot().about_dot) {
            activity.aboutRedDot.setVisibility(0);
            activity.newVersionText.setVisibility(0);
        } else {
            activity.aboutRedDot.setVisibility(8);
            activity.newVersionText.setVisibility(8);
        }
    }
}
