/*
 * Answers pairing requests for the helper's connected device without user input: it reads the
 * pairing variant from the broadcast, supplies a fixed PIN or passkey or confirms the pairing,
 * then aborts the broadcast so lower-priority receivers do not get it. Requests for any other
 * device pass through untouched.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvaza.utils.Logger2;

/**
 * 配对接收器
 */
class PairingReceiver extends BroadcastReceiver {
    final BLEHelper helper;

    PairingReceiver(BLEHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Addresses compare ignoring case; while connectedDevice is null, no request is
        // intercepted.
        if(helper.connectedDevice != null
                && helper.connectedDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
            Logger2.verbose("BLEHelper", "ble_拦截配对：" + device.getName());
            try {
                int result = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT,
                        Integer.MIN_VALUE);
                // 按配对方式自动完成配对
                switch (result) {
                    case 0: // PIN 配对
                        BondUtils.setPin(device.getClass(), device, "123456");
                        break;
                    case 1: // 配对码配对
                        BondUtils.setPasskey(device.getClass(), device, 123456);
                        break;
                    case 3:
                    case 2:
                        // setPairingConfirmation exists from API 19, so below that variants 2 and
                        // 3 are aborted unanswered.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            device.setPairingConfirmation(true);
                        }
                        break;
                }
                abortBroadcast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
