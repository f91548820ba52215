/*
 * Bridges a web page's JavaScript calls to Android Bluetooth LE operations and reports results
 * back by calling named JavaScript functions with JSON text. Requests enter through
 * dispatchBindMethod, which posts most work to the main looper and hands it to the BLEHelper for
 * scanning, connecting, service discovery, notification setup, reads and writes. Asynchronous
 * outcomes arrive in the shared gattCallback and in the helper's state listener, which turn them
 * into JSON and go out through executeJsMethod, itself always posted to the main thread. Scanning
 * must come before connect, because connect only uses the device that the last scan or MAC lookup
 * stored in connectedDevice.
 */
package com.belvaza.web.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ble.BLEHelper;
import com.belvaza.ble.BleStateListener;
import com.belvaza.ble.OnDeviceFoundListener;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.List;
import java.util.UUID;

/**
 * 必须通过16进制来传输数据首先需要了解两个概念：<br/>
 * 1.GATT(Generic Attribute Profile)：GATT定义了使用ATT传输两个BLE设备之间数据的内容，一个BLE外设通常与多个服务相关联<br/>
 * 2.ATT(Attribute Protocol)：用于BLE设备，一个属性由以下部分构成：
 * UUID：每个属性的唯一ID
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEJsExecutor extends AbstractJsExecutor {
    /**
     * Static names are the method strings the page passes to dispatchBindMethod; the instance
     * strings next to them name the JavaScript functions that receive the JSON replies.
     */
    public final static String isEnabled = "BLEIsBluetoothPowerOn";
    public String isEnabled_method = "belvaza._bLEIsBluetoothPowerOn";
    public final static String start_scan = "BLEStartScan";
    public String scanCallback_method = "belvaza._bleScanCallback";
    public final static String stop_scan = "BLEStopScan";
    private byte scanState = 0;

    public final static String status_change = "BLEDidUpdateState";
    public String statusChange_method = "belvaza._bleStatusChange";

    public final static String connect = "BLEConnectPeripheral";
    public String connectCallback_method = "belvaza._bleConnectCallback";

    public final static String disConnect = "BLECancelPeripheralConnection";
    public String disConnectCallback_method = "belvaza._bleDisConnectCallback";

    public final static String open = "BLEOpen";

    public final static String noti_characteristic = "BLENotiCharacteristic";
    public String notiCharacteristicCallback = "belvaza._bleNotiCharacteristicCallback";

    public final static String remove_noti_characteristic = "BLERemoveCharacteristicNoti";
    public String removeCharacteristicNotiCallback = "belvaza._bleRemoveCharacteristicNoti";

    public final static String write_characteristic = "BLEWriteToCharacteristic";
    public String writeToCharacteristicCallback = "belvaza._bleWriteToCharacteristic";


    public final static String get_characteristic = "BLEGetCharacteristicValue";
    public String getCharacteristicValue = "belvaza._bleGetCharacteristicValue";

    protected static String serviceUuid = "0000fee9-0000-1000-8000-00805f9b34fb";
    protected static String characteristicUuid = "d44bc439-abfd-45a2-b575-925416129600";
    /**
     * Descriptor UUID that the static enableNotification looks up on a characteristic and writes
     * with ENABLE_NOTIFICATION_VALUE.
     */
    public static final String UUIDDes = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Codes sent as the "code" field by notifyStatus; 0, 1 and 2 come from the listener built in
     * statusListener, 4 from a disconnect in gattCallback.
     */
    public final static int ble_status_close = 0;
    public final static int ble_status_enable = 1;
    public final static int ble_status_scan_stop = 2;
    public final static int ble_status_other = 3;
    public final static int ble_status_device_disconnect = 4;
    /**
     * Stays null until the page calls the status-change method, so until then adapter and scan
     * state changes are not reported to the page.
     */
    BleStateListener statusCallback;
    /**
     * Device chosen by start_scan, either the MAC lookup or the most recent scan hit; connect and
     * the GATT reconnect loop both read its address.
     */
    BluetoothDevice connectedDevice;


    BLEHelper bleManager;
    /**
     * Handler bound to the main looper; every JavaScript reply and most BLE calls are posted
     * through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The helper's state listener is installed once here and forwards each event to whatever
     * statusCallback is current at the time it fires.
     */
    public BLEJsExecutor(WebView webview, Context context) {
        super(webview);

        bleManager = new BLEHelper(context);

        bleManager.setStateListener(new BleStateListener() {
            @Override
            public void onClose() {
                if (statusCallback != null)
                    statusCallback.onClose();
            }

            @Override
            public void onOpen() {
                if (statusCallback != null)
                    statusCallback.onOpen();

                // Set by start_scan when it had to ask the user to turn Bluetooth on; once the
                // adapter reports open, the scan that was asked for runs again with the same
                // filters.
                if (scanPendingOpen) {
                    scanPendingOpen = false;

                    try {
                        // Blocks the thread that delivers onOpen for 200 ms before the scan
                        // restarts.
                        Thread.sleep(200l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    start_scan();
                }
            }

            @Override
            public void onScanStart() {
                if (statusCallback != null)
                    statusCallback.onScanStart();
            }

            @Override
            public void onScanStop() {
                if (statusCallback != null)
                    statusCallback.onScanStop();
            }

        });
    }

    /**
     * Builds the short peripheral id from the last three address octets without colons, e.g.
     * "AA:BB:CC:DD:EE:FF" gives substring(9,17) "DD:EE:FF" and then "DDEEFF"; a null device or an
     * address shorter than 17 characters gives "".
     */
    private String toPeripheralUuid(BluetoothDevice device) {
        return device == null ? "" : TextUtils.isEmpty(device.getAddress()) ? "" : device.getAddress().length() < 17 ? "" : device.getAddress().substring(9, 17).replace(":", "");
    }

    /**
     * Sends {code, message} to the page's status function; it is only called from statusCallback
     * and from the disconnect branch of gattCallback.
     */
    private void notifyStatus(int code, String messag) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", messag);
        executeJsMethod(statusChange_method, json.toJSONString());
    }

    /**
     * 启用Notification
     */
    private static boolean enableNotification(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        boolean success = false;
        if (mBluetoothGatt != null) {
            Logger2.writeFileAsync("ble_setCharacteristicNotification方法：" + characteristic.getUuid().toString());
            // Turns on local delivery of changes for the characteristic before the descriptor
            // write, which is what tells the peripheral to send them.
            mBluetoothGatt.setCharacteristicNotification(characteristic, enable);

            //这段代码是根据蓝牙内部协议来的
            String clientConfig = UUIDDes;
            try {
                // A characteristic without this descriptor leaves success false, so the method
                // returns false rather than true in that case.
                BluetoothGattDescriptor clientConfigDescriptor = characteristic.getDescriptor(UUID.fromString(clientConfig));
                if (clientConfigDescriptor != null) {
                    clientConfigDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    success = mBluetoothGatt.writeDescriptor(clientConfigDescriptor);
                }

            } catch (NullPointerException exception) {
                exception.printStackTrace();
                success = true;// 当没有Descriptor的时候，直接认为成功
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
                success = true;// 不合法的时候，也认为成功
            }
        }


        return success;
    }

    /**
     * 取消蓝牙设备连接
     */
    final void disconnectPeripheral(String param) {
        JSONObject obj = JSON.parseObject(param);
        String peripheralUUID = obj.getString("peripheralUUID");
        // bleManager.disconnect is only called when the given id matches the connected device's
        // address; the result and msg fields are only written into the parsed request object.
        boolean isconnected = isConnectedPeripheral(peripheralUUID);
        if (isconnected) {
            bleManager.disconnect();
            obj.put("result", true);
        } else {
            obj.put("result", false);
            obj.put("msg", "与当前连接的设备不符");
        }
    }

    /**
     * 启用特征值变更的通知
     */
    final void enableCharacteristicNoti(String param) {
        JSONObject obj = JSON.parseObject(param);
        String peripheralUUID = obj.getString("peripheralUUID");
        String serviceUUID = obj.getString("serviceUUID");
        String characteristicUUID = obj.getString("characteristicUUID");
        String descriptorUUID = obj.getString("descriptorUUID");
        // Nothing happens when the id does not match the connected device; on success only a log
        // line is written, and a failure shows a toast rather than calling back to the page.
        boolean isconnected = isConnectedPeripheral(peripheralUUID);
        if (isconnected) {
            boolean result = bleManager.enableNotification(serviceUUID, characteristicUUID, descriptorUUID, true);
            if (result) {
                Logger2.verbose("ble_监听特征值成功");
            } else {
                ToastUtils.showToast(getContext(), "设置监听失败");
            }
        }
    }

    /**
     * 移除指定的特征值监听指定监听
     */
    final void removeCharacteristicNoti(String param) {
        JSONObject obj = JSON.parseObject(param);
        String peripheralUUID = obj.getString("peripheralUUID");
        String serviceUUID = obj.getString("serviceUUID");
        String characteristicUUID = obj.getString("characteristicUUID");
        String descriptorUUID = obj.getString("descriptorUUID");
        boolean isconnected = isConnectedPeripheral(peripheralUUID);
        if (isconnected) {
            // Same helper call as enableCharacteristicNoti with enable set to false; only this
            // path reports to the page, sending notiStatus false for the characteristic.
            boolean result = bleManager.enableNotification(serviceUUID, characteristicUUID, descriptorUUID, false);
            if (result) {
                Logger2.verbose("ble_移除监听特征值成功");
                JSONObject resultObj = new JSONObject();
                resultObj.put("characteristicUUID", characteristicUUID);
                resultObj.put("notiStatus", false);
                executeJsMethod(removeCharacteristicNotiCallback, resultObj.toJSONString());
            } else {
                ToastUtils.showToast(getContext(), "移除监听失败");
            }
        }
    }

    /**
     * 向特征值中写入数据，必须通过16进制来传输
     */
    final void writeCharacteristic(String param) {
        JSONObject obj = JSON.parseObject(param);
        String peripheralUUID = obj.getString("peripheralUUID");
        String serviceUUID = obj.getString("serviceUUID");
        String characteristicUUID = obj.getString("characteristicUUID");
        String values = obj.getString("data");
        Logger2.verbose("ble_开始写数据：cUUID=" + characteristicUUID + ",value=" + values);
        // The "data" field must be hex text, e.g. "0A1B" becomes the two bytes 0x0A and 0x1B;
        // hexToBytes throws on characters that are not hex.
        byte[] byteRequest = hexToBytes(values);
        // No connection check is done here; the page gets the boolean returned by the helper at
        // once, while the later onCharacteristicWrite only logs.
        boolean result = bleManager.writeCharacteristic(serviceUUID, characteristicUUID, byteRequest);
        if (!result) Logger2.verbose("ble_写入数据失败：UUID=" + characteristicUUID + ",value=" + values);

        JSONObject resultObj = new JSONObject();
        resultObj.put("characteristicUUID", characteristicUUID);
        resultObj.put("result", result);
        executeJsMethod(writeToCharacteristicCallback, resultObj.toJSONString());
    }

    /**
     * 读取某个服务指定的特征值
     */
    final void readCharacteristic(String param) {
        JSONObject obj = JSON.parseObject(param);
        String peripheralUUID = obj.getString("peripheralUUID");
        String serviceUUID = obj.getString("serviceUUID");
        String characteristicUUID = obj.getString("characteristicUUID");
        // The value is not returned here; it arrives in onCharacteristicRead, which sends it to
        // the page's read callback.
        bleManager.readCharacteristic(serviceUUID, characteristicUUID);
    }

    /**
     * 检验链接的蓝牙设备是否一致
     */
    private boolean isConnectedPeripheral(String peripheralUUID) {
        // Matches when the page's id appears anywhere in the connected address with colons
        // removed, e.g. "DDEEFF" matches "AA:BB:CC:DD:EE:FF"; a null id makes contains throw.
        BluetoothDevice curDevice = bleManager.getConnectedDevice();
        if (curDevice == null || TextUtils.isEmpty(curDevice.getAddress())) return false;
        if (curDevice.getAddress().replace(":", "").contains(peripheralUUID)) return true;
        return false;
    }

    private byte[] hexToBytes(String hex) {
        // Reads two characters per byte, so an odd length drops the last character: "ab1" yields
        // the single byte 0xAB; a null string throws on length().
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /**
     * 将12位mac地址转换成标准的mac格式
     */
    private String formatMacAddress(String mac) {
        // Inserts colons after every two characters, e.g. "aabbccddeeff" becomes
        // "aa:bb:cc:dd:ee:ff"; characters beyond the twelfth are dropped, and anything shorter
        // than 12 or empty gives "".
        if (TextUtils.isEmpty(mac) || mac.length() < 12) {
            Logger2.writeFileAsync("mac地址转换：无效的mac地址 - " + mac);
            return "";
        }

        String newMac = mac.substring(0, 2)
                + ":" + mac.substring(2, 4)
                + ":" + mac.substring(4, 6)
                + ":" + mac.substring(6, 8)
                + ":" + mac.substring(8, 10)
                + ":" + mac.substring(10, 12);
        Logger2.writeFileAsync("mac地址转换：" + mac + " -> " + newMac);

        return newMac;
    }

    @Override
    protected String dispatchBindMethod(Context context, String method, final String param) {
        Logger2.verbose("ble_H5调用参数：" + param);
        // The scan request is parsed on the calling thread so the filter fields are set before the
        // posted start_scan reads them; stopTime is in seconds and defaults to 0 when absent.
        if (start_scan.equals(method)) {
            Logger2.verbose("ble_H5调用开始扫描：start_scan");
            JSONObject obj = JSONObject.parseObject(param);
            scanTime = obj.getIntValue("stopTime");
            nameFilter = obj.getString("filter");
            macAddress = formatMacAddress(obj.getString("mac"));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    start_scan();
                }
            });
        }
        // Separate from the scan check above, so a scan request also falls through this chain
        // without matching and ends by returning null.
        if (isEnabled.equals(method)) {
            reportPowerState();
        } else if (stop_scan.equals(method)) {
            Logger2.verbose("ble_H5调用：停止扫描：stop_scan");
            // Only stop_scan answers synchronously through the return value; every other method
            // returns null and replies through executeJsMethod.
            return stop_scan();
        } else if (connect.equals(method)) {
            Logger2.verbose("ble_H5调用：连接设备");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connect(param);
                }
            });
        } else if (disConnect.equals(method)) {
            Logger2.verbose("ble_H5调用：断开链接");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    disconnectPeripheral(param);
                }
            });
        } else if (status_change.equals(method)) {
            Logger2.verbose("ble_H5调用：状态监听");
            statusListener();
        } else if (noti_characteristic.equals(method)) {
            Logger2.verbose("ble_H5调用：设置特征值监听");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    enableCharacteristicNoti(param);
                }
            });
        } else if (remove_noti_characteristic.equals(method)) {
            Logger2.verbose("ble_H5调用：移除指定监听");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCharacteristicNoti(param);
                }
            });
        } else if (write_characteristic.equals(method)) {
            Logger2.verbose("ble_H5调用：写入特征值数据");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeCharacteristic(param);
                }
            });
        } else if (get_characteristic.equals(method)) {
            Logger2.verbose("ble_H5调用：读取特征值");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    readCharacteristic(param);
                }
            });
        }
        // Null tells the caller there is no synchronous result; the reply, if any, reaches the
        // page later as a JavaScript call.
        return null;
    }

    protected void reportPowerState() {
        // When Bluetooth is unsupported and initBluetooth also fails, the method returns without
        // calling the page back at all.
        if (!bleManager.isSupported()) {
            if (!bleManager.initBluetooth()) {
                return;
            }
        }

        boolean isConnect = bleManager.isEnabled();

        JSONObject json = new JSONObject();
        json.put("isPowerOn", isConnect);

        Logger2.verbose("ble---->>当前蓝牙是否打开：" + isConnect);

        executeJsMethod(isEnabled_method, json.toJSONString());

    }

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public String byte2HexStr(byte[] bytes) {
        String hexStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes into 0..255 and single digits are
            // zero-padded, e.g. {-1, 10} gives "ff" and "0a", returned as "FF0A".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hexStr += "0" + hex;
            } else {
                hexStr += hex;
            }
        }
        return hexStr.toUpperCase();
    }

    public void close() {
        Logger2.verbose("ble_调用关闭方法");
        if (bleManager != null) {
            // Disconnect, close and stopping the state watch run in that order; any exception is
            // only printed, so onDestroy always returns.
            try {
                bleManager.disconnect();
                bleManager.close();
                bleManager.stopBluetoothStateWatch();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    boolean scanPendingOpen = false;
    String nameFilter = "";
    private String macAddress = "";

    /**
     * Uses the device stored by start_scan; if none is stored or the requested id does not appear
     * in its colon-free address, the page gets result false immediately.
     */
    public void connect(String param) {
        String peripheralUUID = JSONObject.parseObject(param).getString("peripheralUUID");
        if (connectedDevice == null || !connectedDevice.getAddress().replace(":", "").contains(peripheralUUID)) {
            JSONObject json = new JSONObject();
            json.put("result", false);
            executeJsMethod(connectCallback_method, json.toJSONString());
        } else {
            // A true result sends nothing here; the success reply comes from onServicesDiscovered
            // once the connection is made and services are found.
            boolean result = bleManager.connect(connectedDevice.getAddress(), gattCallback);
            if (!result) {
                JSONObject json = new JSONObject();
                json.put("result", false);
                executeJsMethod(connectCallback_method, json.toJSONString());
            }
        }
    }

    @Override
    public void executeJsMethod(final String methodName, final String param) {
        // Posting to the main looper lets GATT callbacks, which arrive on other threads, reach the
        // WebView from the main thread, which WebView requires.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger2.verbose("ble_回调js方法：" + methodName + "_" + param);
                BLEJsExecutor.super.executeJsMethod(methodName, param);
            }
        });
    }

    @Override
    public String getBinderName() {
        return "belvaza_ble";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 matches the requestEnableBluetooth(5) call in start_scan; a cancel clears the
        // pending scan so a later adapter-on event does not start one.
        switch (requestCode) {
            // 请求开启蓝牙的返回结果
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    scanPendingOpen = false;
                }
                break;
        }
    }

    /**
     * Scan length in seconds from the page's stopTime; start_scan multiplies it by 1000 before
     * passing it to the helper.
     */
    private int scanTime = 0;

    @Override
    public void onDestroy() {
        close();
    }


    public void start_scan() {
        // Clearing the helper's notifyCharacteristics resets any notification state from a
        // previous session before each scan.
        scanState = 0;
        bleManager.notifyCharacteristics.clear();

        if (!bleManager.isSupported()) {
            if (!bleManager.initBluetooth()) {
                return;
            }
        }

        if (!bleManager.isEnabled()) {
            // With Bluetooth off, the scan is deferred: it reruns from onOpen if the user enables
            // Bluetooth, or is dropped in onActivityResult on cancel.
            scanPendingOpen = true;
            bleManager.requestEnableBluetooth(5);
        } else {
            if (!TextUtils.isEmpty(macAddress)) {
                // getRemoteDevice accepts only upper-case hex addresses, hence toUpperCase; when
                // the returned device has both a name and an address it is reported to the page
                // and no scan is started.
                connectedDevice = bleManager.adapter.getRemoteDevice(macAddress.toUpperCase());
                if (connectedDevice != null && !TextUtils.isEmpty(connectedDevice.getName()) && !TextUtils.isEmpty(connectedDevice.getAddress())) {
                    JSONObject json = new JSONObject();
                    json.put("peripheralName", connectedDevice.getName());
                    json.put("peripheralUUID", toPeripheralUuid(connectedDevice));
                    Logger2.verbose("ble_直接获取到：" + connectedDevice.getName() + "_" + connectedDevice.getAddress());
                    executeJsMethod(scanCallback_method, json.toJSONString());
                    return;
                }
            }
            // A device is reported only if it has a non-empty name that contains nameFilter when a
            // filter is set; with no filter every named device passes.
            bleManager.setScanCallback(new OnDeviceFoundListener() {
                @Override
                public void onFindDevice(BluetoothDevice device, int rssi,
                                         byte[] scanRecord) {
                    if (device == null || TextUtils.isEmpty(device.getName()))
                        return;

                    if (!TextUtils.isEmpty(nameFilter) && !device.getName().contains(nameFilter)) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject();
                        json.put("peripheralName", device.getName());
                        json.put("peripheralUUID", toPeripheralUuid(device));
                        Logger2.verbose("ble---->>扫描到：" + device.getAddress());
                        // Each reported device overwrites connectedDevice, so a later connect
                        // targets the most recent match, not the first.
                        connectedDevice = device;
                        executeJsMethod(scanCallback_method, json.toJSONString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Seconds to milliseconds, e.g. stopTime 10 gives 10000.
            bleManager.startScan(scanTime * 1000);
        }

    }

    public void statusListener() {
        // Replaces any earlier listener; from now on close, open and scan stop send codes 0, 1 and
        // 2 to the page, while scan start reports nothing.
        statusCallback = new BleStateListener() {

            @Override
            public void onClose() {
                notifyStatus(ble_status_close, "蓝牙已关闭");
            }

            @Override
            public void onOpen() {
                notifyStatus(ble_status_enable, "蓝牙已开启");
            }

            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
                notifyStatus(ble_status_scan_stop, "扫描停止");
            }

        };
    }

    public String stop_scan() {
        // Always reports result true, whatever the helper's stopScan did.
        bleManager.stopScan();
        JSONObject obj = new JSONObject();
        obj.put("result", true);
        return obj.toJSONString();
    }

    //GATT回调：监听的值在onCharacteristicChanged中获取，读取的值在onCharacteristicRead中获取
    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // connectState becomes 1 on the first connected event and retryCount counts reconnect
        // attempts; both belong to this single callback instance, and the shown code never lowers
        // either one.
        private int connectState = 0;
        private int retryCount = 0;

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger2.verbose("ble_BluetoothGattCallback回调：onCharacteristicChanged___" + characteristic.getUuid().toString());
            byte[] values = characteristic.getValue();
            Logger2.verbose("ble_values==" + byte2HexStr(values));

            JSONObject json = new JSONObject();
            // Notification payloads go to the page as upper-case hex under the short peripheral id
            // plus service and characteristic UUIDs.
            json.put("peripheralUUID", toPeripheralUuid(bleManager.getConnectedDevice()));
            json.put("serviceUUID", characteristic.getService().getUuid().toString());
            json.put("characteristicUUID", characteristic.getUuid().toString());
            json.put("data", byte2HexStr(values));
            executeJsMethod(notiCharacteristicCallback, json.toJSONString());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Logger2.verbose("ble_BluetoothGattCallback回调：onCharacteristicRead___" + characteristic.getUuid().toString() + "__" + status);
            // Only successful reads are forwarded; a failed status is logged and the page gets no
            // reply.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] values = characteristic.getValue();
                Logger2.verbose("ble_values==" + byte2HexStr(values));

                JSONObject json = new JSONObject();
                json.put("peripheralUUID", toPeripheralUuid(bleManager.getConnectedDevice()));
                json.put("serviceUUID", characteristic.getService().getUuid().toString());
                json.put("characteristicUUID", characteristic.getUuid().toString());
                json.put("data", byte2HexStr(values));
                executeJsMethod(getCharacteristicValue, json.toJSONString());
            } else {
                Logger2.verbose("ble_读取数据失败");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Logger2.verbose("ble_BluetoothGattCallback回调：onCharacteristicWrite___" + characteristic.getUuid().toString() + "__" + status);
            // Write completion is only logged; the page already got its result from
            // writeCharacteristic.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] values = characteristic.getValue();
                Logger2.verbose("ble_写入数据成功：" + "values==" + byte2HexStr(values));
            } else {
                Logger2.verbose("ble_写入数据失败");
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            Logger2.verbose("ble_BluetoothGattCallback回调：onConnectionStateChange");
            // Service discovery starts right after connecting, and its result in
            // onServicesDiscovered is what answers the page's connect request.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger2.verbose("ble_连接成功，开始发现服务");
                connectState = 1;
                bleManager.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger2.verbose("ble_已断开连接");
                // The GATT object is closed on every disconnect before any reconnect is attempted.
                gatt.close();
                JSONObject json = new JSONObject();
                json.put("result", true);
                json.put("peripheralUUID", toPeripheralUuid(bleManager.getConnectedDevice()));
                // Retry and reporting happen only while connectState is not 1, that is, only for a
                // device that has not reached connected through this callback.
                if (connectState != 1) {
                    // Up to five reconnects 50 ms apart, counted across all disconnects; the loop
                    // ends early if connectState becomes 1, and it blocks the callback thread
                    // while it runs.
                    while (true) {
                        if (retryCount >= 5) {
                            break;
                        }
                        if (connectState == 1) {
                            break;
                        }
                        try {
                            Thread.sleep(50l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Logger2.verbose("ble_再次连接，连接----》");
                        Logger2.verbose("ble_count====" + retryCount);
                        bleManager.connect(connectedDevice.getAddress(), gattCallback);
                        retryCount++;
                    }
                    // After the loop the page is told of the disconnect through both the
                    // disconnect callback and status code 4, whether or not a retry succeeded.
                    executeJsMethod(disConnectCallback_method, json.toJSONString());
                    notifyStatus(ble_status_device_disconnect, "设备已断开");
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Logger2.verbose("ble_BluetoothGattCallback回调：onDescriptorWrite___" + descriptor.getUuid().toString() + "__" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger2.verbose("ble_BluetoothGattCallback回调：onServicesDiscovered");
            String peripheralUUID = toPeripheralUuid(bleManager.getConnectedDevice());
            // Builds four nested lists (peripheral, services, characteristics, descriptors), each
            // entry repeating the ids of its parents, so the reply can carry the deepest level
            // that is not empty.
            JSONArray pArray = new JSONArray();
            JSONObject pObj = new JSONObject();
            pObj.put("peripheralUUID", peripheralUUID);
            pArray.add(pObj);

            List<String> serviceList = bleManager.getServiceUuids();


            JSONArray sArray = new JSONArray();
            if (serviceList != null && serviceList.size() > 0) {
                for (String sid : serviceList) {
                    JSONObject sObj = new JSONObject();
                    sObj.put("peripheralUUID", peripheralUUID);
                    sObj.put("serviceUUID", sid);
                    sArray.add(sObj);
                }
            }

            // Characteristics are collected for every service listed above; a service whose helper
            // list is null or empty adds nothing.
            JSONArray cArray = new JSONArray();
            if (sArray.size() > 0) {
                for (int i = 0; i < sArray.size(); i++) {
                    String sid = sArray.getJSONObject(i).getString("serviceUUID");
                    List<String> cList = bleManager.getCharacteristicUuids(sid);
                    if (cList != null && cList.size() > 0) {
                        for (String cid : cList) {
                            JSONObject cObj = new JSONObject();
                            cObj.put("peripheralUUID", peripheralUUID);
                            cObj.put("serviceUUID", sid);
                            cObj.put("characteristicUUID", cid);
                            cArray.add(cObj);
                        }
                    }
                }
            }

            // Reply type is picked by depth: 4 for descriptors, 3 for characteristics, 2 for
            // services, 1 for the peripheral alone; e.g. one service with two characteristics and
            // no descriptors sends type 3 with two entries.
            if (cArray.size() > 0) {
                JSONArray dArray = new JSONArray();
                for (int i = 0; i < cArray.size(); i++) {
                    String sid = cArray.getJSONObject(i).getString("serviceUUID");
                    String cid = cArray.getJSONObject(i).getString("characteristicUUID");
                    List<String> dList = bleManager.getDescriptorUuids(sid, cid);
                    if (dList != null && dList.size() > 0) {
                        for (String did : dList) {
                            JSONObject dObj = new JSONObject();
                            dObj.put("peripheralUUID", peripheralUUID);
                            dObj.put("serviceUUID", sid);
                            dObj.put("characteristicUUID", cid);
                            dObj.put("descriptorUUID", did);
                            dArray.add(dObj);
                        }
                    }
                }

                // As soon as any descriptor exists, only descriptor entries are sent, so
                // characteristics without descriptors do not appear in a type 4 reply.
                if (dArray.size() > 0) {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("result", true);
                    resultObj.put("type", 4);
                    resultObj.put("data", dArray);
                    executeJsMethod(connectCallback_method, resultObj.toJSONString());
                } else {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("result", true);
                    resultObj.put("type", 3);
                    resultObj.put("data", cArray);
                    executeJsMethod(connectCallback_method, resultObj.toJSONString());
                }
                Logger2.writeFileAsync("ble_notifyCharList size_" + bleManager.notifyCharacteristics.size());
            } else if (sArray.size() > 0) {
                JSONObject resultObj = new JSONObject();
                resultObj.put("result", true);
                resultObj.put("type", 2);
                resultObj.put("data", sArray);
                executeJsMethod(connectCallback_method, resultObj.toJSONString());
            } else {
                JSONObject resultObj = new JSONObject();
                resultObj.put("result", true);
                resultObj.put("type", 1);
                resultObj.put("data", pArray);
                executeJsMethod(connectCallback_method, resultObj.toJSONString());
            }
        }
    };

}
