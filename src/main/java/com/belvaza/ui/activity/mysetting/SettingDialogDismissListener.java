package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

/**
 * Click listener that dismisses the MyDialog handed to its constructor and nothing else; onClick
 * ignores the clicked view.
 */
class SettingDialogDismissListener implements View.OnClickListener {
    final SettingAppActivity activity;
    final MyDialog dialog;

    SettingDialogDismissListener(SettingAppActivity settingappactivity, MyDialog mydialog) {
        activity = settingappactivity;
        dialog = mydialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
