/*
 * Click handler that finishes the object held in the `activity` field of the given
 * LoginAndRegistActivity, not the listener's own reference.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    FinishActivityClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
