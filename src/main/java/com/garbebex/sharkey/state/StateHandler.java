/*
 * The callback each connection state runs on entry, given the BLE channel and the device it works
 * on.
 */
package com.garbebex.sharkey.state;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

public interface StateHandler {
    //状态处理接口
    void handle(SharkeyBleComm sharkeyBleComm, BleDevice sharkeyDevice);
}
