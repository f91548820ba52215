/*
 * Click handler that just finishes CancelAccountActivity, without sending any request or opening
 * any dialog.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CancelAccountFinishClickListener implements View.OnClickListener {
    final CancelAccountActivity activity;

    CancelAccountFinishClickListener(CancelAccountActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
