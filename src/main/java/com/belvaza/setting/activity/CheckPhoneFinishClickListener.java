/*
 * Click handler that finishes CheckPhoneActivity directly, without touching its confirmDialog.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CheckPhoneFinishClickListener implements View.OnClickListener {
    final CheckPhoneActivity activity;

    CheckPhoneFinishClickListener(CheckPhoneActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
