/*
 * Click listener that finishes the scan result activity when its view is tapped.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultCloseListener implements View.OnClickListener {

    final ScanBracodeResultActivity activity;

    ScanResultCloseListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
