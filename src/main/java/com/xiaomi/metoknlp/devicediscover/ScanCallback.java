/*
 * Advances the owner's state while holding owner.lock, so the change is serialized with other code
 * that locks on it.
 */
package com.xiaomi.metoknlp.devicediscover;

/**
 * NetScanner 扫描到网络后，推进设备发现的状态。
 */
class ScanCallback {

    private final DeviceDiscover owner;

    ScanCallback(DeviceDiscover owner) {
        this.owner = owner;
    }

    void onScanned() {
        synchronized (owner.lock) {
            owner.advanceState();
        }
    }
}
