/*
 * Maps each update-dialog outcome onto the splash activity. Installing, cancelling the download,
 * exiting or a message end the splash, and a message is toasted first. Background download and
 * "later" continue startup through checkAndStart.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.business.UpdateManager;

class UpdateDialogCallback implements UpdateManager.UpdateActionListener {
    final SplashUpdateCallback parent;

    UpdateDialogCallback(SplashUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInstall() {
        parent.activity.finish();
    }

    @Override
    public void onBackgroundDownload() {
        parent.activity.checkAndStart();
    }

    @Override
    public void onCancelDownload() {
        parent.activity.finish();
    }

    @Override
    public void onLater() {
        parent.activity.checkAndStart();
    }

    @Override
    public void onExit() {
        parent.activity.finish();
    }

    @Override
    public void onMessage(String message) {
        parent.activity.showToast(message);
        parent.activity.finish();
    }
}
