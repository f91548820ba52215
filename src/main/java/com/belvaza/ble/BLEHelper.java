/*
 * Wraps one Android BLE connection: initBluetooth watches adapter state and fetches the adapter,
 * startScan runs a timed LE scan that reports devices through BleScanCallback, connect opens a
 * GATT link to an address, and the other methods look up services, characteristics and descriptors
 * on that link to read, write in chunks or enable notifications. The adapter, the GATT client and
 * the connected device are shared state, so initBluetooth comes before anything using the adapter,
 * and connect plus a finished discoverServices come before any UUID lookup finds something.
 * Failures show a toast through the handler and return false or null.
 */
package com.belvaza.ble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@TargetApi(18)
public class BLEHelper {
    private static final String TAG = "BLEHelper";
    /**
     * Null until initBluetooth sets it, so isEnabled, getBondedDevices and stopScan must only be
     * called after that.
     */
    public BluetoothAdapter adapter;
    Context context;
    /**
     * Set by connect and cleared by close; PairingReceiver matches pairing requests against its
     * address.
     */
    BluetoothDevice connectedDevice;
    /**
     * 设备特征中,属性值为notify的集合
     */
    public ArrayList<BluetoothGattCharacteristic> notifyCharacteristics;
    /**
     * Read on every scan result, so a listener set during a scan takes effect at once; may be
     * null.
     */
    OnDeviceFoundListener scanCallback;
    BleStateListener        stateListener;
    /**
     * GATT client from the last connect; each public GATT method checks it for null before use.
     */
    private BluetoothGatt gatt = null;
    /**
     * Bound to the looper of the thread that builds the helper; toasts and the scan timeout run
     * there.
     */
    private Handler                               handler          = new Handler();
    BroadcastRegistrar stateWatcher;
    private BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);
    /**
     * Posted with the scan timeout and removed in stopScan, so an explicit stop cancels the
     * pending one.
     */
    public Runnable stopScanTask = new ScanTimeoutTask(this);
    /**
     * Answers pairing requests for connectedDevice once registerPairingReceiver has registered it.
     */
    BroadcastReceiver                             pairingReceiver  = new PairingReceiver(this);
    /**
     * 最大的数据块大小
     */
    private static final int MAX_CHUNK_SIZE = 20;

    public BLEHelper(Context context) {
        notifyCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
        this.context = context;
    }

    /**
     * 写入块数据
     *
     * @param characteristic 特征值
     * @param data           数据
     * @return 是否写入成功
     */
    private boolean writeChunked(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Payloads up to 20 bytes go in one write; longer ones are split into 20-byte pieces, each
        // preceded by a 50 ms pause, and the loop stops at the first write the GATT refuses.
        // Example: 45 bytes become writes of 20, 20 and 5.
        boolean result = true;
        // A null payload returns false without touching the characteristic.
        if (data == null) {
            Log.e(TAG, "data = null !");
            result = false;
        } else {
            int dataLength = data.length;
            if (dataLength <= MAX_CHUNK_SIZE) {
                characteristic.setValue(data);
                result = gatt.writeCharacteristic(characteristic);
            } else {
                for (int i = 0; i < dataLength; ) {
                    try {
                        // The pause gives each queued GATT write time before the next is issued;
                        // an interrupt is only printed and the chunk is still written.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int remainLength = dataLength - i;
                    // A short last piece gets an array of exactly the remaining length, so no zero
                    // padding is sent; exactly 20 remaining bytes take the full-size branch.
                    if (remainLength < MAX_CHUNK_SIZE) {
                        byte[] temp = new byte[remainLength];
                        System.arraycopy(data, i, temp, 0, temp.length);
                        characteristic.setValue(temp);
                        i += remainLength;
                    } else {
                        byte[] temp = new byte[MAX_CHUNK_SIZE];
                        System.arraycopy(data, i, temp, 0, temp.length);
                        characteristic.setValue(temp);
                        i += MAX_CHUNK_SIZE;
                    }
                    // Every chunk reuses the same characteristic object, so its value is
                    // overwritten before each write.
                    result = gatt.writeCharacteristic(characteristic);
                    if (!result) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 显示Toast
     *
     * @param content 内容
     */
    private void showToast(String content) {
        // Posting lets callers on any thread ask for a toast; it shows on the handler's looper
        // thread.
        handler.post(new ToastRunnable(this, content));
    }

    private void unregisterPairingReceiver() {
        context.unregisterReceiver(pairingReceiver);
    }

    private void registerPairingReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        // Highest priority puts this receiver first for the ordered pairing broadcast, which
        // PairingReceiver then aborts.
        intent.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(pairingReceiver, intent);
    }

    /**
     * 返回查找到或连上的蓝牙设备
     *
     * @return 蓝牙设备
     */
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Returns the UUID strings of every characteristic in the service, or null with a toast when
     * there is no GATT or no such service. As a side effect, characteristics whose properties
     * equal exactly PROPERTY_NOTIFY are appended to notifyCharacteristics, and repeated calls
     * append them again, since only disconnect clears the list. A malformed UUID string makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public List<String> getCharacteristicUuids(String servieUuid) {
        List<String> charaList      = null;
        List<BluetoothGattCharacteristic> characteristics = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(servieUuid));
            if (service != null) {
                characteristics = service.getCharacteristics();
                charaList = new ArrayList<String>();
                for (BluetoothGattCharacteristic c : characteristics) {
                    // Exact equality skips characteristics with more bits set, e.g. NOTIFY plus
                    // READ gives 0x12, not 0x10.
                    if (c.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                        notifyCharacteristics.add(c);
                    }
                    charaList.add(c.getUuid().toString());
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }

        return charaList;
    }

    /**
     * Lists the descriptor UUIDs of one characteristic; null with a toast when the GATT, service
     * or characteristic is missing.
     */
    public List<String> getDescriptorUuids(String serviceUuid, String characteristicUuid) {
        List<String> descriptorList        = null;
        BluetoothGattCharacteristic        characteristic = null;
        List<BluetoothGattDescriptor> descriptors    = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null) {
                    descriptors = characteristic.getDescriptors();
                    descriptorList = new ArrayList<>();
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        descriptorList.add(descriptor.getUuid().toString());
                    }
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return descriptorList;
    }

    /**
     * Asks only when an adapter exists and is off; the context must be an Activity, whose
     * onActivityResult later receives requestCode.
     */
    public void requestEnableBluetooth(int requestCode) {
        Logger2.verbose("ble_打开蓝牙");
        if (adapter != null && !adapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 开始蓝牙扫描
     *
     * @param timeout 扫描时长（单位：毫秒）0表示默认10秒
     */
    public void startScan(long timeout) {
        Logger2.verbose("ble_开始扫描");
        // Calling enable() also switches the adapter on when it is off; a false return means that
        // failed, and only a toast follows.
        if (adapter != null && adapter.enable()) {
            // A timeout of 0 becomes 10000 ms: startScan(0) stops after 10 s, startScan(3000)
            // after 3 s, through stopScanTask.
            handler.postDelayed(stopScanTask, timeout == 0 ? 10 * 1000 : timeout);
            adapter.startLeScan(leScanCallback);
            if (stateListener != null) {
                stateListener.onScanStart();
            }
        } else {
            showToast("蓝牙不可用，请先启用蓝牙");
        }
    }

    /**
     * 设置扫描监听
     *
     * @param listener 监听
     */
    public void setScanCallback(OnDeviceFoundListener listener) {
        this.scanCallback = listener;
    }

    /**
     * 设置蓝牙状态监听
     *
     * @param stateListener 状态监听
     */
    public void setStateListener(BleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 连接设备
     *
     * @param deviceAddress 设备地址
     * @return 是否连接成功
     */
    public boolean connect(String deviceAddress, BluetoothGattCallback callback) {
        // Returns true once connectGatt has been issued, not when the link is up; the actual
        // connection state arrives through callback, and autoConnect false asks for a direct
        // attempt. A malformed address makes getRemoteDevice throw IllegalArgumentException.
        boolean result = false;
        if (adapter != null && adapter.enable()) {
            connectedDevice = adapter.getRemoteDevice(deviceAddress);
            if (connectedDevice == null) {
                showToast("未找到指定设备");
            } else {
                // The new client replaces the field used by every later read, write and lookup.
                gatt = connectedDevice.connectGatt(context, false, callback);
                Logger2.verbose("ble_已连接蓝牙设备");
                result = true;
            }
        } else {
            showToast("蓝牙不可用，请先启用蓝牙");
        }
        return result;
    }

    /**
     * Returns whether the descriptor write was queued, not whether the device accepted it; a
     * missing service, characteristic or descriptor, a characteristic that is not notify-only, or
     * a refused setCharacteristicNotification each give false with a toast.
     */
    public boolean enableNotification(String serviceUuid, String characteristicUuid,
                                      String notifyUuid, boolean enable) {
        boolean result         = true;
        BluetoothGattCharacteristic        characteristic = null;
        boolean                       success        = true;
        BluetoothGattDescriptor
                                      descriptor     = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic == null) {
                    showToast("未找到指定的特征");
                    result = false;
                } else if (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                    Logger2.verbose("ble_找到监听特征值：" + characteristicUuid);
                    success = gatt.setCharacteristicNotification(characteristic, true);
                    if (success) {
                        // 客户端特征配置描述符
                        descriptor = characteristic
                                .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (descriptor != null) {
                            // setValue only changes the local copy; writeDescriptor sends it, and
                            // its completion arrives in the GATT callback given to connect.
                            boolean resultEnable = descriptor
                                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            Logger2.verbose("ble_设置描述值：" + resultEnable);
                            result = gatt.writeDescriptor(descriptor);
                        } else {
                            showToast("未找到指定的描述");
                            result = false;
                        }

                    } else {
                        showToast("设置特征值失败：" + characteristicUuid);
                        result = false;
                    }
                } else {
                    showToast("该特征值不是可监听的：" + characteristicUuid);
                    result = false;
                }
            } else {
                showToast("未找到指定的服务");
                result = false;
            }
        } else {
            showToast("请先连接蓝牙");
            result = false;
        }

        return result;
    }

    /**
     * Resolves service and characteristic by UUID and hands the data to writeChunked, so null data
     * returns false. Long payloads block the calling thread about 50 ms per chunk, e.g. 100 bytes
     * make five chunks and about 250 ms.
     */
    public boolean writeCharacteristic(String service, String character, byte[] data) {
        boolean                       result         = false;
        BluetoothGattService          uService       = null;
        BluetoothGattCharacteristic   characteristic = null;
        if (gatt != null) {
            uService = gatt.getService(UUID.fromString(service));
            if (uService != null) {
                characteristic = uService.getCharacteristic(UUID.fromString(character));
                if (characteristic != null) {
                    result = writeChunked(characteristic, data);
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return result;
    }

    public void watchBluetoothState() {
        // Routes adapter on/off broadcasts to BluetoothStateCallback until
        // stopBluetoothStateWatch; each call creates a new registrar, and only the newest one is
        // kept in stateWatcher.
        stateWatcher = new BroadcastRegistrar(context, BluetoothAdapter.ACTION_STATE_CHANGED);
        stateWatcher.register();
        stateWatcher.setListener(new BluetoothStateCallback(this));
    }

    /**
     * Returns whether the read was queued; the value itself arrives through the GATT callback
     * given to connect.
     */
    public boolean readCharacteristic(String uuid, String character) {
        boolean                       result         = false;
        BluetoothGattService          uService       = null;
        BluetoothGattCharacteristic   characteristic = null;
        if (gatt != null) {
            uService = gatt.getService(UUID.fromString(uuid));
            if (uService != null) {
                characteristic = uService.getCharacteristic(UUID.fromString(character));
                if (characteristic != null) {
                    result = gatt.readCharacteristic(characteristic);
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return result;
    }

    public void stopBluetoothStateWatch() {
        if (stateWatcher != null) {
            stateWatcher.unregister();
        }
    }

    /**
     * Starts the state watch before the support checks, so it stays registered even when this
     * returns false. When only BLE is missing, adapter is still set, so isSupported reports true.
     */
    public boolean initBluetooth() {
        Logger2.verbose("ble_initBluetooth");
        watchBluetoothState();
        // 获取蓝牙适配器(android 4.3及以上版本才可用)
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        if (adapter == null) {
            showToast("该设备不支持蓝牙");
            return false;
        }
        // 检查设备是否支持BLE
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("该设备不支持蓝牙BLE");
            return false;
        }
        return true;
    }

    /**
     * Reports only that initBluetooth found an adapter, not BLE support.
     */
    public boolean isSupported() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return adapter.getBondedDevices();
    }

    public boolean disableBluetooth() {
        Logger2.verbose("ble_关闭蓝牙");
        return adapter != null ? adapter.disable() : false;
    }

    public void stopScan() {
        Logger2.verbose("ble_停止扫描");
        // Removing the pending timeout first keeps an explicit stop from being followed by a
        // second stop and a second onScanStop.
        handler.removeCallbacks(stopScanTask);
        adapter.stopLeScan(leScanCallback);
        if (stateListener != null) {
            stateListener.onScanStop();
        }
    }

    /**
     * Drops the link but keeps the GATT client, so close must still be called; also clears the
     * notify characteristics gathered by getCharacteristicUuids.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            notifyCharacteristics.clear();
        }
    }

    public void removeBond() {
        if (connectedDevice != null) {
            try {
                // Works on the device's runtime class; any exception it throws is only printed.
                BondUtils.removeBond(connectedDevice.getClass(), connectedDevice);
                Logger2.debug("ble_移除绑定：" + connectedDevice.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the GATT client and forgets the device; connect must run again before further GATT
     * calls.
     */
    public void close() {
        if (gatt != null) {
            gatt.close();
            connectedDevice = null;
        }
    }

    /**
     * Discovery is asynchronous: its result comes through the connect callback, and the UUID
     * lookups see services only after that.
     */
    public void discoverServices() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    /**
     * Returns an empty list while discovery has not finished, and null with a toast when there is
     * no GATT.
     */
    public List<String> getServiceUuids() {
        List<String> serviceList     = null;
        List<BluetoothGattService> serviceObjects = null;
        if (gatt != null) {
            serviceObjects = gatt.getServices();
            serviceList = new ArrayList<>();
            for (BluetoothGattService service : serviceObjects) {
                serviceList.add(service.getUuid().toString());
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return serviceList;
    }

}
