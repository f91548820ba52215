/*
 * Click handler that keeps a URL given at construction and, on click, has the scan activity open
 * that URL and finish.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class ScanJsBarcodeClickListener implements View.OnClickListener {
    final ScanJSBracodeActivity activity;
    final String url;

    ScanJsBarcodeClickListener(ScanJSBracodeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.openUrlAndFinish(url);
    }
}
