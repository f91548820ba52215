/*
 * Broadcast receiver that finishes InterestSelectTypeActivity on ACTION_CREATE_SUCCESS, so the
 * type picker closes after a circle is created; any other action is ignored.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SelectTypeCreatedReceiver extends BroadcastReceiver {

    final InterestSelectTypeActivity activity;

    SelectTypeCreatedReceiver(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
