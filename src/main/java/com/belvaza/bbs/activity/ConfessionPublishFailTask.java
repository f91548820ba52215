/*
 * Runnable posted to the UI thread when publishing a confession throws; it hides the posting
 * activity's progress indicator and shows the failure message.
 */
package com.belvaza.bbs.activity;

import com.drarara.qhus.R;

class ConfessionPublishFailTask implements Runnable {

    final ConfessionPublishTask task;

    ConfessionPublishFailTask(ConfessionPublishTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.dismissProgress();
        this.task.activity.showToast(this.task.activity.getResources()
                .getString(R.string.confession_fail));
    }


}
