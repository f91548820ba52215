/*
 * Dismisses the settings activity's confirmDialog on click, with the same effect as
 * CancelClickListener.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SettingAppActivity activity;

    CloseClickListener(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
