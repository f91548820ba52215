/*
 * Update button of the mandatory update dialog: closes it and opens the progress dialog, which
 * starts a foreground download of the package.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.UpdateDialog;

class RedownloadClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final UpdateDialog dialog;
    final Context context;
    final UpdaterResult result;
    final UpdateManager.UpdateActionListener listener;

    RedownloadClickListener(UpdateManager manager, UpdateDialog updateDialog, Context context, UpdaterResult updaterResult, UpdateManager.UpdateActionListener listener) {
        this.manager = manager;
        this.dialog = updateDialog;
        this.context = context;
        this.result = updaterResult;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        manager.showDownloadProgress(context, result, listener);
    }
}
