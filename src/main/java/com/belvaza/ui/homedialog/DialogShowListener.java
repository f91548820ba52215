/*
 * Once the dialog appears, its id is saved as the home dialog id, which makes DialogDataCallback
 * skip that same dialog next time.
 */
package com.belvaza.ui.homedialog;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final HomeDialogHelper helper;

    DialogShowListener(HomeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        helper.preference.setHomeDialogId(helper.dialogResult.getData().getId().longValue());
    }
}
