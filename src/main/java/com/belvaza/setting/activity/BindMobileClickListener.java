/*
 * Click handler on the security settings screen that opens the phone-number input screen in bind
 * mode, using the BUNDLE_KEY_BIND_MOBILE extra, and then closes the bind-phone dialog.
 */
package com.belvaza.setting.activity;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

class BindMobileClickListener implements View.OnClickListener {
    final AccountsecuritySetActivity activity;

    BindMobileClickListener(AccountsecuritySetActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The application context only sets the intent's target, and the launch itself goes
        // through the activity.
        intent.setClass(activity.getApplicationContext(), Register_InputPhoneNumActivity.class);
        intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
        AppUtils.startActivity(activity, intent);
        activity.bindPhoneDialog.dismiss();
    }
}
