/*
 * Receives the result of an update check for the about screen. It shows a toast when there is no
 * update or on error, and the update dialog when the screen is still open.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.rest.entities.update.UpdaterResult;

class AboutAppUpdateCallback implements UpdateManager.UpdateCheckListener {

    final AboutAppActivity activity;

    AboutAppUpdateCallback(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoUpdate() {
        activity.showToastMessage("你的已经是最新版本");
    }

    @Override
    public void onUpdateAvailable(UpdaterResult result) {
        // Once the activity is finishing, no dialog is opened over the closing screen.
        if (!activity.isFinishing()) {
            UpdateManager.getInstance().showUpdateDialog(activity, result);
        }
    }

    @Override
    public void onError(String msg) {
        activity.showToastMessage(msg);
    }

}
