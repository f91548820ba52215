/*
 * Handles the startup update check. When there is no update, the stored red-dot state is replaced
 * with a new UpdateRedDot and startup continues through checkAndStart. An error also continues
 * startup. An available update shows the update choice dialog, whose outcomes UpdateDialogCallback
 * handles.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.entities.update.UpdaterResult;

class SplashUpdateCallback implements UpdateManager.UpdateCheckListener {
    final SplashActivity activity;
    final UpdateManager updater;

    SplashUpdateCallback(SplashActivity activity, UpdateManager updater) {
        this.activity = activity;
        this.updater = updater;
    }

    @Override
    public void onNoUpdate() {
        activity.appPreference.setUpdateRedDot(new UpdateRedDot());
        activity.checkAndStart();
    }

    @Override
    public void onUpdateAvailable(UpdaterResult updaterResult) {
        // When the activity is already finishing, the dialog is not shown, so no window is
        // attached to a closing activity.
        if (activity.isFinishing()) {
            return;
        }
        updater.showUpdateChoice(activity, updaterResult, new UpdateDialogCallback(this));
    }

    @Override
    public void onError(String s) {
        activity.checkAndStart();
    }
}
