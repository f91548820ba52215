/*
 * Posted by ProgressTimeoutTimerTask onto the handler's thread; closes the progress dialog, shows
 * a fixed toast message and cancels statusPollTimer.
 */
package com.belvaza.ui.activity.ecard;

class ProgressTimeoutRunnable implements Runnable {

    private final ProgressTimeoutTimerTask task;

    ProgressTimeoutRunnable(ProgressTimeoutTimerTask task) {
        this.task = task;
    }

    @Override public void run() {
        task.activity.closeProgressDialog();
        task.activity.showToastMessage("支付APP安装异常！");
        task.activity.statusPollTimer.cancel();
    }

}
