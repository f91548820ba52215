/*
 * Cancel button of the save-image dialog. The click does nothing, so pressing it only closes the
 * dialog.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;

class SaveImageCancelListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener parent;

    SaveImageCancelListener(ImageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
