/*
 * Updates the account screen's phone field when a MODIFIED_MOBILE_NUMBER broadcast arrives. The
 * number comes from the stored user info rather than the intent, so the stored info must already
 * hold the new number. Any other action is ignored.
 */
package com.belvaza.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the new phone number once it has been changed ("MODIFIED_MOBILE_NUMBER").
 */
class MobileModifiedReceiver extends BroadcastReceiver {
    /**
     * A strong reference to the activity, which lives as long as this receiver is registered.
     */
    final AccountsecuritySetActivity activity;

    MobileModifiedReceiver(AccountsecuritySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "MODIFIED_MOBILE_NUMBER".equals(intent.getAction())) {
            // Runs on the main thread, as onReceive does, so the view can be set directly.
            // phoneText must be created before the first broadcast.
            activity.phoneText.setText(activity.getApplicationPreference().getUserInfo().getMobile());
        }
    }
}
