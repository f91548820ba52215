/*
 * Close handler that calls the activity's broadcastProfileUpdate first and then finishes it, so
 * the broadcast goes out while the activity is alive.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class MyProfileCloseListener implements View.OnClickListener {

    final MyProfileActivity activity;

    MyProfileCloseListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.broadcastProfileUpdate();
        activity.finish();
    }

}
