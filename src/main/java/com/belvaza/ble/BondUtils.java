/*
 * Calls the BluetoothDevice methods removeBond, setPin and setPasskey through reflection. Each
 * looks up a public method by name on deviceClass and invokes it on device. The result comes back
 * as a Boolean, and every reflection failure is passed to the caller as an Exception.
 */
package com.belvaza.ble;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙配对的隐藏接口（经反射调用）
 */
final class BondUtils {

	private BondUtils() {
	}

	static boolean removeBond(Class<?> deviceClass, BluetoothDevice device) throws Exception {
		Method method = deviceClass.getMethod("removeBond");
		// The result is cast and unboxed, so a null return from the invoked method throws a
		// NullPointerException.
		return (Boolean) method.invoke(device);
	}

	static boolean setPin(Class<?> deviceClass, BluetoothDevice device, String pin) throws Exception {
		Method method = deviceClass.getMethod("setPin", byte[].class);
		// The PIN is encoded as UTF-8 bytes. The explicit Object[] passes that byte array as the
		// method's single argument.
		return (Boolean) method.invoke(device, new Object[] { pin.getBytes("UTF-8") });
	}

	static boolean setPasskey(Class<?> deviceClass, BluetoothDevice device, int passkey) throws Exception {
		Method method = deviceClass.getMethod("setPasskey", int.class);
		return (Boolean) method.invoke(device, passkey);
	}
}
