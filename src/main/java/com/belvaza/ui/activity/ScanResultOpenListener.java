/*
 * Click listener that holds the scanned text and hands it to the result activity's copyToClipboard
 * when tapped.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ScanResultOpenListener implements View.OnClickListener {

    final ScanBracodeResultActivity activity;

    final String text;

    ScanResultOpenListener(ScanBracodeResultActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.copyToClipboard(text);
    }
}
