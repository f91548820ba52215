/*
 * Click listener that only dismisses the settings activity's shared confirmDialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SettingAppActivity activity;

    CancelClickListener(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
