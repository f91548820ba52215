/*
 * Relays download events for an update package to the UI. Progress and error events are posted to
 * the update manager's handler, so the progress bar and listener are touched on that handler's
 * thread. Success cancels the notification, starts the package installer on the saved file, closes
 * the dialog and tells the listener. ProgressUpdater and DownloadErrorNotifier are created here
 * with this instance as owner and read its fields.
 */
package com.belvaza.basebusiness.business;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.belvaza.common.lib.net.DownloadListener;
import com.belvaza.common.lib.net.NetException;
import com.belvaza.rest.entities.update.UpdaterResult;

import java.io.File;
import java.util.Map;

class ApkDownloadCallback2 implements DownloadListener {
    final UpdateManager downloader;
    final UpdaterResult updaterResult;
    final ProgressBar progressBar;
    final UpdateManager.UpdateActionListener callback;
    final String apkPath;

    ApkDownloadCallback2(UpdateManager downloader, UpdaterResult updaterResult, ProgressBar progressBar, UpdateManager.UpdateActionListener callback, String str) {
        this.downloader = downloader;
        this.updaterResult = updaterResult;
        this.progressBar = progressBar;
        this.callback = callback;
        this.apkPath = str;
    }

    @Override
    public void onProgress(int writed, int maxsize) {
        // Only the written byte count is passed on; ProgressUpdater divides it by the file size
        // from updaterResult, so maxsize is not used.
        this.downloader.handler.post(new ProgressUpdater(this, writed));
    }

    @Override
    public void onError(NetException ex) {
        this.downloader.handler.post(new DownloadErrorNotifier(this, ex));
    }

    @Override
    public void onSuccess(File file, Map<String, String> headers) {
        this.downloader.cancelNotification();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        // The URI is built from apkPath, not from the File given to onSuccess, so the installer
        // opens whatever file sits at that path.
        intent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
        UpdateManager.appContext.startActivity(intent);
        // The dialog is dismissed before onInstall runs, and onInstall is skipped when no listener
        // was supplied.
        this.downloader.dialog.dismiss();
        if (this.callback != null) {
            this.callback.onInstall();
        }
    }
}
