/*
 * Click listener whose only action is to finish the scan result activity.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultExitListener implements View.OnClickListener {

    final ScanBracodeResultActivity activity;

    ScanResultExitListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
