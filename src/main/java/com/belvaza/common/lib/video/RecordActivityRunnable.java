/*
 * Runnable that, when run, tells the CustomRecordActivity it holds to stop recording.
 */
package com.belvaza.common.lib.video;

class RecordActivityRunnable implements Runnable {

    final CustomRecordActivity recordActivity;

    RecordActivityRunnable(CustomRecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void run() {
        recordActivity.stopRecording();
    }
}
