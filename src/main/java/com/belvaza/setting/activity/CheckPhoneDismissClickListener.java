/*
 * Click handler that closes CheckPhoneActivity's confirmDialog and does nothing else, so the
 * activity stays open.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CheckPhoneDismissClickListener implements View.OnClickListener {
    final CheckPhoneActivity activity;

    CheckPhoneDismissClickListener(CheckPhoneActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
