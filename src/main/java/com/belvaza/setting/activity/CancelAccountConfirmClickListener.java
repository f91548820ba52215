/*
 * Click handler that only asks CancelAccountActivity to show its cancel-confirmation dialog; it
 * sends no request itself.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CancelAccountConfirmClickListener implements View.OnClickListener {
    final CancelAccountActivity activity;

    CancelAccountConfirmClickListener(CancelAccountActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelConfirmDialog();
    }
}
