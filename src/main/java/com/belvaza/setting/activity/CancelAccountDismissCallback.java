/*
 * Dismiss listener: whenever the attached dialog closes, however it is closed, the user is logged
 * out and then CancelAccountActivity finishes.
 */
package com.belvaza.setting.activity;

import android.content.DialogInterface;

class CancelAccountDismissCallback implements DialogInterface.OnDismissListener {
    final CancelAccountActivity activity;

    CancelAccountDismissCallback(CancelAccountActivity ac) {
        activity = ac;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.logout();
        activity.finish();
    }
}
