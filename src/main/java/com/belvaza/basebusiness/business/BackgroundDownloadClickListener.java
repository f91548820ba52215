/*
 * Button handler that moves an update download to the background: it dismisses the dialog, shows a
 * notification, marks the manager to install when done, and starts a download unless one is
 * already running.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.UpdateDialog;

class BackgroundDownloadClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final Context context;
    final UpdateDialog dialog;
    final UpdaterResult result;
    final UpdateManager.UpdateActionListener listener;

    BackgroundDownloadClickListener(UpdateManager manager, Context context, UpdateDialog updateDialog, UpdaterResult updaterResult, UpdateManager.UpdateActionListener listener) {
        this.manager = manager;
        this.context = context;
        this.dialog = updateDialog;
        this.result = updaterResult;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        manager.showToast(context, "已进入后台下载中...");
        dialog.dismiss();
        manager.showNotification("正在下载更新包...");
        // Set before the running check so that a download already started by downloadOnWifi also
        // installs when it completes.
        manager.installWhenDone = true;
        if (!manager.downloading)
            manager.startDownload(result, true);
        if (listener != null)
            listener.onBackgroundDownload();
    }
}
