/*
 * Runnable posted by ApkDownloadCallback2.onProgress that sets the bar to the written bytes as a
 * percentage of the file size, e.g. 512 of 2048 gives 25.
 */
package com.belvaza.basebusiness.business;

class ProgressUpdater implements Runnable {
    final ApkDownloadCallback2 owner;
    final int progress;

    ProgressUpdater(ApkDownloadCallback2 owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.progressBar.setProgress((int) ((((float) this.progress) / ((float) this.owner.updaterResult.getFileSize())) * 100.0f));
    }
}
