/*
 * Click handler that starts EcardBindActivity through the settings activity's context field, then
 * dismisses the dialog it was given.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.MyDialog;

class EcardBindClickListener implements View.OnClickListener {
    final SettingAppActivity activity;
    final MyDialog dialog;

    EcardBindClickListener(SettingAppActivity settingappactivity, MyDialog mydialog) {
        activity = settingappactivity;
        dialog = mydialog;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity.context, EcardBindActivity.class);
        activity.context.startActivity(intent);
        // The dismiss happens only after startActivity returns, so the dialog stays up while the
        // launch is issued.
        dialog.dismiss();
    }
}
