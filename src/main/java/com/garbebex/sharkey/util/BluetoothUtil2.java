package com.garbebex.sharkey.util;

import android.bluetooth.BluetoothAdapter;

/**
 * Bluetooth adapter checks used by the connection code.
 */
public final class BluetoothUtil2 {
    private BluetoothUtil2() {
    }

    public static boolean isEnabled(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    /** The phone's own Bluetooth address, or null when there is no adapter or it is hidden. */
    public static String getAddress() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getAddress();
        } catch (Throwable e) {
            return null;
        }
    }
}
