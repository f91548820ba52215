/*
 * Click handler that closes AccountsecuritySetActivity's bindPhoneDialog without opening the phone
 * binding screen.
 */
package com.belvaza.setting.activity;

import android.view.View;

class SecuritySetDismissClickListener implements View.OnClickListener {
    final AccountsecuritySetActivity activity;

    SecuritySetDismissClickListener(AccountsecuritySetActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.bindPhoneDialog.dismiss();
    }
}
