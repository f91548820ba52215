/*
 * Forwards each LE scan result to the helper's OnDeviceFoundListener after logging the device name
 * and address; results are dropped while no listener is set.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belvaza.utils.Logger2;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final BLEHelper helper;

    BleScanCallback(BLEHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
        Logger2.verbose("ble_扫描到设备：" + bluetoothDevice.getName() + "_" + bluetoothDevice.getAddress());
        if(helper.scanCallback != null) {
            helper.scanCallback.onFindDevice(bluetoothDevice, i, bytes);
        }

    }
}
