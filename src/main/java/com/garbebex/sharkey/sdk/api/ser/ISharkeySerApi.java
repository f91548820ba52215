/*
 * Declares the four device service requests; each names the device by serial number and type plus
 * the user ID, and each answer comes back as a SerRes result code.
 */
package com.garbebex.sharkey.sdk.api.ser;

import com.garbebex.sharkey.sdk.api.ser.bean.SerRes;

/**
 * Device service calls: bind, check, upload device information, unbind.
 */
public interface ISharkeySerApi {
    SerRes bindDevice(String deviceSn, int deviceType, String userId, String deviceMac, String bluetoothName);

    SerRes checkDeviceValidity(String deviceSn, int deviceType, String userId);

    SerRes deviceInfoUpload(String deviceSn, int deviceType, String userId, int uploadType, String uploadData);

    SerRes unbindDevice(String deviceSn, int deviceType, String userId);
}
