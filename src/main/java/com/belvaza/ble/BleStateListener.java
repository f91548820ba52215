/*
 * Callbacks for scan start and stop, which BLEHelper fires, plus adapter open and close.
 */
package com.belvaza.ble;

public interface BleStateListener {
    /**
     * 开始扫描
     */
    void onScanStart();

    /**
     * 停止扫描
     */
    void onScanStop();

    /**
     * 蓝牙器件打开
     */
    void onOpen();

    /**
     * 蓝牙器件关闭
     */
    void onClose();

}
