package com.garbebex.sharkey.core.device;

import com.garbebex.sharkey.device.info.PairWaitState;
import com.garbebex.sharkey.device.info.ProductInfo;

/**
 * Device type codes that the device service knows, taken from the product table.
 */
public final class DeviceTypeCodes {
    private DeviceTypeCodes() {
    }

    /** The product code of the type, e.g. 2 gives "0202"; null for an unknown type. */
    public static String toCode(int deviceType) {
        ProductInfo info = PairWaitState.getProductInfo(deviceType);
        return info == null ? null : info.getCode();
    }

    /** The device details sent when binding: serial, type code, address and name, ';' between. */
    public static String buildDeviceInfo(String deviceSn, int deviceType, String deviceMac, String bluetoothName) {
        return deviceSn + ";" + toCode(deviceType) + ";" + deviceMac + ";" + bluetoothName;
    }
}
