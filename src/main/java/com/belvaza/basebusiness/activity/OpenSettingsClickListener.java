/*
 * Click handler that opens the system Settings screen through the "android.settings.SETTINGS"
 * action, then dismisses the dialog that held the button.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    OpenSettingsClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent appDetails = new Intent("android.settings.SETTINGS");
        activity.activity.startActivity(appDetails);
        activity.dialog.dismiss();
    }
}
