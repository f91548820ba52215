package com.garbebex.sharkey.device.info;

/**
 * Link details of a device, made on first use by BleDevice.getTransport.
 */
public class Transport {
}
