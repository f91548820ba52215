/*
 * Receives the Bluetooth adapter state broadcasts and forwards them to the stateListener field of
 * the BLEHelper it was built with. It reads that field on every broadcast, so a listener set or
 * cleared after registration takes effect from the next broadcast on.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.ReceiverCallback;

/**
 * 蓝牙开关变化时通知 BLEHelper 的状态监听
 */
class BluetoothStateCallback implements ReceiverCallback {

	final BLEHelper helper;

	BluetoothStateCallback(BLEHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener set, the method returns before reading the intent at all.
		if (helper.stateListener == null) {
			return;
		}
		// A missing extra reads as BluetoothAdapter.ERROR. That value, like STATE_TURNING_ON and
		// STATE_TURNING_OFF, matches neither branch and is ignored.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			helper.stateListener.onOpen();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			helper.stateListener.onClose();
		}
	}
}
