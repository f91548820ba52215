/*
 * Click listener that holds the scanned text and passes it to the result activity's openUrl when
 * tapped.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultCopyListener implements View.OnClickListener {

    final ScanBracodeResultActivity activity;

    final String text;

    ScanResultCopyListener(ScanBracodeResultActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(text);
    }
}
