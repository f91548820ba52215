/*
 * Install button of the dialog that offers an already downloaded package: closes the dialog, asks
 * the system to open the package file, then tells the listener.
 */
package com.belvaza.basebusiness.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.UpdateDialog;

import java.io.File;

class InstallClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final UpdateDialog dialog;
    final UpdaterResult result;
    final UpdateManager.UpdateActionListener listener;

    InstallClickListener(UpdateManager manager, UpdateDialog updateDialog, UpdaterResult updaterResult, UpdateManager.UpdateActionListener listener) {
        this.manager = manager;
        this.dialog = updateDialog;
        this.result = updaterResult;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        File file = new File(manager.getApkPath(result));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the stored application context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        UpdateManager.appContext.startActivity(intent);
        if (listener != null)
            listener.onInstall();
    }
}
