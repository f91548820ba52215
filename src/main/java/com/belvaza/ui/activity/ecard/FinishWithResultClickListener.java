/*
 * Closes EcardChargePayWayActivity's errorDialog, then finishes the activity with RESULT_OK for
 * its caller.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.View;

/**
 * 处理错误信息的控件
 */
class FinishWithResultClickListener implements View.OnClickListener {

    private final EcardChargePayWayActivity activity;
    private final int mode;

    FinishWithResultClickListener(EcardChargePayWayActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override public void onClick(View v) {
        activity.errorDialog.dismiss();
        activity.errorDialog.closeOptionsMenu();
        if (mode == EcardChargePayWayActivity.TYPE_ACCOUNT) {}
        // setResult has to come before finish() for the caller to see RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
