/*
 * Runs on the handler's thread when AppInstallTimerTask fires: closes the progress dialog, shows
 * the app-launch-failed message and cancels the activity's orderTimeoutTimer.
 */
package com.belvaza.ui.activity.ecard;

class AppInstallTimeoutRunnable implements Runnable {

    private final AppInstallTimerTask task;

    AppInstallTimeoutRunnable(AppInstallTimerTask task) {
        this.task = task;
    }

    @Override public void run() {
        task.activity.closeProgressDialog();
        task.activity.showToastMessage(EcardChargePayWayAppActivity.messageAppLaunchFailed);
        task.activity.orderTimeoutTimer.cancel();
    }

}
