/*
 * Click listener that finishes the scan result activity, returning to the screen below it.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultBackListener implements View.OnClickListener {

    final ScanBracodeResultActivity activity;

    ScanResultBackListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
