/*
 * Runs a Bluetooth LE scan for up to six seconds and reports each newly seen device whose
 * advertised name starts with a configured prefix. startScan clears the found list, starts the
 * adapter scan and schedules a stop task. The scan callback filters by excluded address, by
 * devices already found and by name prefix, then builds a BleDevice and passes it to the listener.
 * Each way of ending the scan reports a speed mode to the listener: 3 for stopScan, 2 for a
 * timeout with devices found, 1 for a timeout with none.
 */
package com.garbebex.sharkey.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.garbebex.sharkey.device.info.AdvertisementData;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.ble.transport.SpeedModeListener;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此类帮助完成BLE蓝牙设备的扫描，新的扫描操作将清楚之前扫描结果
 *
 */
public class BleScanner {

    static final Logger LOG = LoggerFactory.getLogger(BleScanner.class.getSimpleName());

    private static final int SCAN_TIMEOUT_SECONDS = 6;

    /**
     * Devices already reported in the current scan, so repeated advertisements are ignored; only
     * matching devices are added.
     */
    ArrayList<BluetoothDevice> foundDevices; // 存储搜素到的蓝牙設備等

    /**
     * Key set view of scanRecords, iterated in the map's order during matching.
     */
    Set<String> keywords;
    List<String> excludedMacs;
    Map<String, Integer> scanRecords;

    /**
     * Volatile because it is written and read both on the caller's thread and on the scheduler
     * thread that runs the stop task.
     */
    volatile boolean scanning; // 是否扫描中

    BluetoothAdapter bluetoothAdapter;

    private ScheduledExecutorService scheduler;

    SpeedModeListener listener;

    /**
     * Each scanRecords key is a prefix to match and its value is the device type passed to
     * BleDevice.fromBluetoothDevice.
     */
    public BleScanner(Map<String,Integer> scanRecords, List<String> excludedMacs, SpeedModeListener listener) {
        foundDevices = new ArrayList<BluetoothDevice>();
        this.scanRecords = scanRecords;
        // A null or empty map throws IllegalArgumentException.
        if (scanRecords == null || scanRecords.isEmpty()) {
            throw new IllegalArgumentException("scanRecords cannot be empty!");
        }
        keywords = scanRecords.keySet();
        this.excludedMacs = excludedMacs;
        this.listener = listener;
        scanning = false;
        BluetoothManager bluetoothManager = (BluetoothManager)AppContext.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * StringUtils.startsWith is null-safe, so a null advertised name never matches a non-null
     * prefix.
     */
    final boolean matchesKeyword(AdvertisementData adv, String keyword) {
        if (StringUtils.startsWith(adv.getName(), keyword)) {
            return true;
        }
        return false;
    }
    public void setListener(SpeedModeListener listener){
        this.listener = listener;
    }
    /**
     *
     * 开始扫描<br>
     * 如果{@link BluetoothAdapter#startLeScan}
     * 成功开始扫描，6秒后自动停止扫描.<br>
     * 扫描过程中发现匹配的设备，调用监听中的
     * {@linkplain SpeedModeListener#setDevice
     * (BleDevice)}.</br>
     *
     * @return 是否调用{@link BluetoothAdapter#startLeScan}成功
     */
    public boolean startScan() {
        boolean ret = false;
        // Cleared before the adapter is checked, so a call with Bluetooth off still forgets the
        // previous scan's devices and returns false.
        foundDevices.clear();

        // 检查蓝牙是否可用
        if (bluetoothAdapter.isEnabled()) {
            LOG.debug("startLeScan");
            // 开始扫描，扫描结果将直接回调至LeScanCallback
            ret = bluetoothAdapter.startLeScan(scanCallback);

            if (ret) {
                LOG.debug("scan start successfully");
                scanning = true;
                // A new single-thread scheduler for each successful start; its one task stops the
                // scan after SCAN_TIMEOUT_SECONDS.
                scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.schedule(stopScanTask, SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } else {
                LOG.debug("scan start error");
            }
        }
        return ret;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Does nothing unless a scan is running, so after the timeout task has ended the scan no
        // second mode is reported.
        if (scanning) {
            LOG.debug("stop stopScanLeDevice");
            // 取消掉停止扫描的任务
            if (scheduler != null) {
                // shutdownNow cancels the pending stop task so the timeout mode is not reported as
                // well.
                scheduler.shutdownNow();
            }
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
            foundDevices.clear();
            if (listener != null) {
                listener.setSpeedMode(3);
            }
        }
    }

    /**
     * 返回是否处于扫描中
     *
     * @return 是否处于扫描中
     */
    public boolean isScanning() {
        return scanning;
    }

    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            LOG.debug("time to stop scan");
            // Checked again because stopScan may already have ended the scan; unlike stopScan,
            // this path keeps the found devices until the next startScan.
            if (scanning) {
                scanning = false;
                bluetoothAdapter.stopLeScan(scanCallback);
                if (foundDevices.size() == 0) {
                    LOG.debug("stop scan, no device");
                    if (listener != null) {
                        listener.setSpeedMode(1);
                    }
                } else {
                    LOG.debug("stop scan, find devices");
                    if (listener != null) {
                        listener.setSpeedMode(2);
                    }
                }
            }
        }
    };

    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            if (excludedMacs!=null && !excludedMacs.isEmpty() && excludedMacs.contains(device.getAddress())) {
                // 如果此mac已经存在列表中，不进行后续处理
                LOG.debug("exceptedMac contain:{}, mac:{}", device.getName(), device.getAddress());
                return;
            }
            if (foundDevices.contains(device)) {
                // 如果此设备已经被扫描到，将忽略
                LOG.debug("ble scan mDeviceList contains:{}, mac:{}", device.getName(), device.getAddress());
                return;
            }
            AdvertisementData adv = AdvertisementData.parse(scanRecord);
            boolean match = false;
            // The first prefix in key set order that matches decides the device type, so with
            // overlapping prefixes such as "SK" and "SK1" the map's order picks the result.
            for(String keyword: keywords){
                if (matchesKeyword(adv, keyword)) {
                    match = true;
                    // With no listener the device still counts as a match and is recorded, so it
                    // is not reported again in this scan.
                    if (listener == null) {
                        LOG.error("No scanResListener init!");
                    } else {
                        int type = scanRecords.get(keyword);
                        BleDevice sharkey = BleDevice.fromBluetoothDevice(device, type);
                        sharkey.setAdvertisementData(adv);
                        LOG.debug("scan Name:{}; Serial:{}; Model:{}; Version:{}; Raw:{}",adv.getName(),adv.getSerial(),adv.getModel(),adv.getVersion(), HexUtil.toHexString(adv.getRawData()));
                        listener.setDevice(sharkey);
                    }
                    break;
                }
            }
            if (!match) {
                return;
            }
            // Non-matching devices are never recorded, so each of their advertisements is parsed
            // again.
            foundDevices.add(device);
        }
    };

}
