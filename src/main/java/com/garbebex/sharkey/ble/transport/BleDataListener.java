package com.garbebex.sharkey.ble.transport;

/**
 * Gets each notification packet as the transport receives it.
 */
public interface BleDataListener {
    void onData(byte[] data);
}
