/*
 * Click handler that closes the activity's cancelConfirmDialog without sending the cancel request,
 * so the screen stays open.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CancelAccountDismissClickListener implements View.OnClickListener {
    final CancelAccountActivity activity;

    CancelAccountDismissClickListener(CancelAccountActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.cancelConfirmDialog.dismiss();
    }
}
