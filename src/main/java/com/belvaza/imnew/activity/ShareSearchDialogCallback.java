/*
 * Ends the share search after a ShareDialog reports that sharing finished. It sets result code 1
 * before finish() so the starting activity receives it.
 */
package com.belvaza.imnew.activity;

import com.belvaza.imnew.widget.ShareDialog;

class ShareSearchDialogCallback implements ShareDialog.ShareCallback {
    final ShareSearchContactClickListener parent;

    ShareSearchDialogCallback(ShareSearchContactClickListener parent) {
        this.parent = parent;
    }

    @Override // com.belvaza.imnew.widget.ShareDialog.ShareCallback
    public void onShareFinished() {
        this.parent.activity.setResult(1);
        this.parent.activity.finish();
    }
}
