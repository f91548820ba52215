/*
 * Download listener for an update package that clears the manager's downloading flag and its
 * notification when the transfer ends, whether it succeeds or fails.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.common.lib.net.DownloadListener;
import com.belvaza.common.lib.net.NetException;
import com.belvaza.rest.entities.update.UpdaterResult;

import java.io.File;
import java.util.Map;

class ApkDownloadCallback implements DownloadListener {

    final UpdateManager manager;
    final UpdaterResult result;

    ApkDownloadCallback(UpdateManager manager, UpdaterResult result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void onProgress(int progress, int max) {
    }

    @Override
    public void onError(NetException e) {
        manager.downloading = false;
        manager.cancelNotification();
    }

    @Override
    public void onSuccess(File file, Map<String, String> map) {
        manager.downloading = false;
        manager.cancelNotification();
        // installWhenDone is set true by the background-download button and false by
        // downloadOnWifi, so only the user-started download installs on completion.
        if (manager.installWhenDone) {
            manager.installApk(result);
        }
    }
}
