/*
 * Receives each scanned device with the raw values the LE scan callback passes.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;

public interface OnDeviceFoundListener {

    /**
     * 发现设备
     */
    void onFindDevice(BluetoothDevice bluetoothDevice, int i, byte[] bytes);
}
