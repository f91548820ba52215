/*
 * Back-button listener for PwdActivity; a click finishes the activity and sets no result.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class PwdBackListener implements View.OnClickListener {
    final PwdActivity activity;

    PwdBackListener(PwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
