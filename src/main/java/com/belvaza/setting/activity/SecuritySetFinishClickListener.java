/*
 * Click handler that finishes AccountsecuritySetActivity, leaving the account security settings
 * screen with no further action.
 */
package com.belvaza.setting.activity;

import android.view.View;

class SecuritySetFinishClickListener implements View.OnClickListener {
    final AccountsecuritySetActivity activity;

    SecuritySetFinishClickListener(AccountsecuritySetActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
