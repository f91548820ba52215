/*
 * Update listener used by the startup task: when an update is available and its APK is not yet
 * downloaded, it calls downloadOnWifi; the no-update and error callbacks do nothing.
 */
package com.belvaza.ui.activity;

import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.rest.entities.update.UpdaterResult;

class IndexUpdateCallback implements UpdateManager.UpdateCheckListener {

    final IndexStartupTask startupTask;

    IndexUpdateCallback(IndexStartupTask startupTask) {
        this.startupTask = startupTask;
    }

    @Override
    public void onNoUpdate() {

    }

    @Override
    public void onUpdateAvailable(UpdaterResult ur) {
        if (!UpdateManager.getInstance().isApkDownloaded(ur)) {
            // 下载文件
            UpdateManager.getInstance().downloadOnWifi(ur);
        }
    }

    @Override
    public void onError(String message) {

    }
}
