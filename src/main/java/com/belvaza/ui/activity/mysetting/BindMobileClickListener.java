/*
 * Opens the phone-number input screen with the bind flag set, starting from the settings bind
 * dialog, then closes that dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

class BindMobileClickListener implements View.OnClickListener {
    final SettingAppActivity activity;

    BindMobileClickListener(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), Register_InputPhoneNumActivity.class);
        // Sets BUNDLE_KEY_BIND_MOBILE to true; the key string must match the one the target screen
        // reads.
        intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
        AppUtils.startActivity(activity, intent);
        activity.bindDialog.dismiss();
    }
}
