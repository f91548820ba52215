/*
 * Click listener that dismisses the settings activity's bindDialog, the same dialog that
 * BindMobileClickListener closes.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final SettingAppActivity activity;

    DismissClickListener2(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        activity.bindDialog.dismiss();
    }
}
