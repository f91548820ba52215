/*
 * Confirm button of the save-image dialog. It reads the image address from the stored hit result's
 * extra and passes it to the activity's saveImage.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

class SaveImageConfirmListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener parent;
    final WebView.HitTestResult result;

    SaveImageConfirmListener(ImageLongClickListener parent, WebView.HitTestResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = result.getExtra();
        parent.activity.saveImage(url);
    }
}
