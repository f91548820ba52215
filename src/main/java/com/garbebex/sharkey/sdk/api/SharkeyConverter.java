package com.garbebex.sharkey.sdk.api;

import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.sdk.Sharkey;

/**
 * Sharkey类型转换类.
 * 
 */
public class SharkeyConverter {

	/**
	 * Sharkey to BleDevice.
	 * @param sharkey 设备
	 * @param paired 是否已配对
	 * @return BLE设备
	 */
	public static BleDevice toEntity(final Sharkey sharkey, final boolean paired) {

		// TypeInfo, version and comm mode are not carried over; only these five fields plus paired
		// are set.
		BleDevice ble = new BleDevice();

		ble.setDeviceAddress(sharkey.getMac());
		ble.setDeviceName(sharkey.getName());
		ble.setProductId(sharkey.getType());
		ble.setPaired(paired);
		ble.setDeviceSerial(sharkey.getSerNum());

		return ble;
	}

	/**
	 * BleDevice to Sharkey.
	 * @param bleDevice BLE设备
	 * @return 设备
	 */
	public static Sharkey toSharkey(final BleDevice bleDevice) {

		Sharkey sharkey = new Sharkey();
		SharkeyConverter.copyFields(bleDevice, sharkey);

		return sharkey;
	}

	/**
	 * BleDevice to Sharkey.
	 * @param bleDevice BLE设备
	 * @param sharkey 设备
	 */
	public static void copyInto(final BleDevice bleDevice, final Sharkey sharkey) {
		SharkeyConverter.copyFields(bleDevice, sharkey);
	}

	/**
	 * Overwrites every listed field of sharkey, including with null values from bleDevice.
	 */
	private static void copyFields(final BleDevice bleDevice, final Sharkey sharkey) {

		sharkey.setMac(bleDevice.getDeviceAddress());
		sharkey.setName(bleDevice.getDeviceName());
		sharkey.setSerNum(bleDevice.getDeviceSerial());
		sharkey.setType(bleDevice.getProductId());
		sharkey.setVersion(bleDevice.getFirmwareVersion());
		// getProfile() must be non-null or this throws partway, leaving earlier fields already
		// overwritten.
		sharkey.setTypeName(bleDevice.getProfile().getName());
		sharkey.setPairType(bleDevice.getPairType());
		sharkey.setCommMode(bleDevice.getCommMode());
		sharkey.setSafePairType(bleDevice.getSafePairType());
	}
}
