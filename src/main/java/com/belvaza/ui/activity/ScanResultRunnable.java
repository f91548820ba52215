/*
 * Runnable that acts only while ScanBracodeActivity is not finishing: it resumes capture, toasts
 * the stored scanCode, opens ScanBracodeResultActivity with code -1 and mScanText, then finishes.
 */
package com.belvaza.ui.activity;

class ScanResultRunnable implements Runnable {
    final ScanBracodeActivity activity;
    final String scanCode;

    ScanResultRunnable(ScanBracodeActivity activity, String str) {
        this.activity = activity;
        this.scanCode = str;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.resumeCapture();
            this.activity.showToast(this.scanCode);
            this.activity.startActivity(ScanBracodeResultActivity.createIntent(this.activity, -1, this.activity.mScanText));
            this.activity.finish();
        }
    }
}
