/*
 * Click listener that closes the scan result activity by calling finish on it.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultDismissListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;

    ScanResultDismissListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
