/*
 * Ends the helper's scan when the delay posted by startScan elapses.
 */
package com.belvaza.ble;

class ScanTimeoutTask implements Runnable {
    final BLEHelper helper;

    ScanTimeoutTask(BLEHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.stopScan();
    }
}
