/*
 * Click handler that finishes AccountsecurityDetailAcivity, closing the account security detail
 * screen.
 */
package com.belvaza.setting.activity;

import android.view.View;

class DetailFinishClickListener implements View.OnClickListener {
    final AccountsecurityDetailAcivity activity;

    DetailFinishClickListener(AccountsecurityDetailAcivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
