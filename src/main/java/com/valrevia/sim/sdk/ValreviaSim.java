/*
 * Drives a Bluetooth LE link to a SIM device through one process-wide instance. initialize checks
 * Bluetooth support, builds the instance and asks other apps over a broadcast whether they already
 * hold a link. connect stores the advertised name and derives a session key; the main-thread
 * handler then scans, matches the name parsed from advertisements and opens GATT, and the GATT
 * callback discovers the service, enables notifications and reports progress codes. Notifications
 * go through the unpacker to packCallback, which answers the authentication exchange, stores
 * packet sizes and hands complete messages back. wirte queues split packets that
 * onCharacteristicWrite sends one per acknowledged write, wirteSync blocks its caller until a
 * matching reply arrives or its retries time out, and HeartManager keeps the link busy through
 * wirteSync.
 */
package com.valrevia.sim.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrevia.sim.crypto.CipherBase;
import com.valrevia.sim.crypto.impl.Cipher2;
import com.valrevia.sim.ble.BleConfig;
import com.valrevia.sim.sdk.protocol.AdvParser;
import com.valrevia.sim.sdk.protocol.PackCallback;
import com.valrevia.sim.sdk.protocol.Packer;
import com.valrevia.sim.sdk.protocol.Unpacker;
import com.valrevia.sim.sdk.app.LoginSimActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ValreviaSim {

    /**
     * The single live instance. initialize replaces it and close sets it back to null, so
     * getInstance returns null after close until the next successful initialize.
     */
    static ValreviaSim instance = null;

    /**
     * Static, so the receiver, getAppKey and every instance share the context and callback stored
     * by the most recent constructor.
     */
    static Context context;
    static ValreviaSimCallback callback;

    /**
     * Set by initialize from the cached manager; the scan, connect and write paths read it without
     * fetching it again.
     */
    static BluetoothAdapter bluetoothAdapter;

    private static BluetoothManager bluetoothManager;

    // states
    static boolean closed = false;
    /**
     * Set by wirteSync for the span of one blocking send; onCharacteristicWrite and onMsgComplete
     * record sync results only while it is true.
     */
    boolean syncPending = false; // 是否阻赛模式
    /**
     * Set when a write is acknowledged during a blocking send and cleared by onMsgComplete once
     * the matching reply arrives, so a reply counts only after its request went out.
     */
    boolean writeSucceeded = false;
    /**
     * True only after the authentication reply leads to HANDLER_CONNECT_SUCCESS; a link-level
     * connection alone leaves it false. wirteSync refuses to send and HeartManager stops looping
     * while it is false.
     */
    boolean connected = false;

    /**
     * Derived in connect from the ID and password, and used as the key for both the decrypt and
     * the encrypt in onMsgAuthentication.
     */
    byte[] sessionKey;
    /**
     * Compared by the scan callback against the name parsed from each advertisement; while it is
     * null, no scan result matches.
     */
    String bleName;
    /**
     * Fixed payload that HeartManager sends through wirteSync when the link has been idle.
     */
    final byte[] heartbeatData = new byte[]{(byte) 0x99, (byte) 0x98, 0x00, 0x00, (byte) 0xFB, 0x00, 0x00};
    /**
     * Reset at the start of every wirteSync call, so any blocking send, not only a heartbeat,
     * postpones the next heartbeat.
     */
    long lastSendTime=System.currentTimeMillis();

    /**
     * One worker thread runs the heartbeat loop off the main thread; because it has a single
     * thread, a second submission waits until the running loop exits.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final HeartManager heartManager = new HeartManager(this);

    /**
     * Package and app name of the host, read in initialize; the receiver uses them to skip its own
     * package and to identify itself in answers.
     */
    static String packageName;
    static String appName;
    private static final String ACTION_NZSIM_SDK_CONNECT_STATUS_ASK = "com.valrevia.ACTION_NZSIM_SDK_CONNECT_STATUS_ASK";
    private static final String ACTION_NZSIM_SDK_CONNECT_STATUS_ANSWER = "com.valrevia.ACTION_NZSIM_SDK_CONNECT_STATUS_ANSWER";
    /**
     * Coordinates several apps that use this code: an ASK from another package is answered with
     * this process's link state, and an ANSWER from another package reporting a live link is
     * passed to the callback.
     */
    private static BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("ValreviaSim", "** ON RECEIVE **" + action);
            if (action.equals(ACTION_NZSIM_SDK_CONNECT_STATUS_ASK)) {
                String pacNameAsk = intent.getStringExtra("PACKAGENAME_ASK");
                Log.e("ValreviaSim", "pacNameAsk" + pacNameAsk);
                Log.e("ValreviaSim", "Ask mConnectionState:" + mConnectionState);
                // Answers only while this process holds or is opening a link, and never to an ASK
                // carrying its own package name.
                if (mConnectionState != BluetoothProfile.STATE_DISCONNECTED && !packageName.equals(pacNameAsk)) {
                    Intent intentAnswer = new Intent(ACTION_NZSIM_SDK_CONNECT_STATUS_ANSWER);
                    intentAnswer.putExtra("PACKAGENAME_ASK", pacNameAsk);
                    intentAnswer.putExtra("PACKAGENAME_ANSWER", packageName);
                    intentAnswer.putExtra("APPNAME", appName);
                    intentAnswer.putExtra("CONNECTION_STATUS", mConnectionState);
                    context.sendBroadcast(intentAnswer);
                }
            } else if (action.equals(ACTION_NZSIM_SDK_CONNECT_STATUS_ANSWER)) {
                String pacNameAsk = intent.getStringExtra("PACKAGENAME_ASK");
                String pacNameAnswer = intent.getStringExtra("PACKAGENAME_ANSWER");
                String appName = intent.getStringExtra("APPNAME");
                int currentState = intent.getIntExtra("CONNECTION_STATUS", 0);
                Log.e("ValreviaSim", "ANSWER currentState:" + currentState);
                Log.e("ValreviaSim", "ANSWER pacName_ask:" + pacNameAsk);
                Log.e("ValreviaSim", "ANSWER pacName_answer:" + pacNameAnswer);
                Log.e("ValreviaSim", "ANSWER appName:" + appName);
                // An answer from a different package with a live link means another app holds the
                // device, so code 28 and that app's package and name go to the callback.
                if (currentState != BluetoothProfile.STATE_DISCONNECTED && !packageName.equals(pacNameAnswer)) {
                    callback.onConnectionStateChange(28);
                    callback.onMsgBack(pacNameAnswer, appName);
                }
            }
        }
    };
    // session
    Handler handler;
    /**
     * Static link state shared with the receiver: CONNECTING when connectGatt is scheduled,
     * CONNECTED or DISCONNECTED from the GATT callback, and DISCONNECTED again on close.
     */
    static int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Replaced on each connection attempt; HANDLER_CONNECT_DEVICE and reconnect close the old
     * client before a new one is made.
     */
    BluetoothGatt gatt;
    BluetoothGattService gattService;
    /**
     * Both characteristics stay null until service discovery finds them; wirte and
     * onMsgAuthentication treat a null write characteristic as a reason to reconnect.
     */
    BluetoothGattCharacteristic notifyCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;

    public CipherBase cipher;

    // data queue
    private List packets; // 分包
    Queue sendQueue; //发送命令队列
    /**
     * Packet most recently handed to the write characteristic, whether by wirte or by the queue
     * drain in onCharacteristicWrite.
     */
    byte[] currentPacket; // 当前数据包

    Packer packer;
    Unpacker unpacker;

    /**
     * Holds pack_len and pack_body_len, so a packet size learned from the device is reused by the
     * next constructor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Updated on each notification from the device and on each authentication reply written back.
     */
    protected Long lastActiveTime;


    /**
     * Returns null before initialize, after close, and after an initialize that failed one of its
     * checks.
     */
    public static ValreviaSim getInstance() {
        return instance;
    }

    public static String getVersion() {
        return "ValreviaSim_v1.6";
    }

    /**
     * 初始化
     */
    public static synchronized ValreviaSim initialize(Context ctx, ValreviaSimCallback cbk) {

        // close sets instance to null and closed to true, so the flag is cleared again below for
        // the new session.
        if (instance != null) {
            instance.close();
        }
        closed = false;

        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        try {
            // Each failed check returns null: missing BLE support or an exception reports 21,
            // disabled Bluetooth reports 22, and a missing manager or adapter reports nothing.
            if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Log.e("ValreviaSim", "the device does't support ble");
                if (cbk != null) {
                    cbk.onConnectionStateChange(21);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cbk != null) {
                cbk.onConnectionStateChange(21);
            }
            return null;
        }

        // The manager is kept in a static field once obtained and is not fetched again.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("ValreviaSim", "Unable to initialize BluetoothManager.");
                return null;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("ValreviaSim", "Unable to obtain a BluetoothAdapter.");
            return null;
        }

        if (bluetoothAdapter.isEnabled()) {
            Log.e("ValreviaSim", "Bluetooth is enable.");
        } else {
            Log.e("ValreviaSim", "Bluetooth is disable.");
            if (cbk != null) {
                cbk.onConnectionStateChange(22);
            }
            return null;
        }
        // After the close above, instance is null here, so a fresh instance is built with the
        // given context and callback.
        if (instance == null) {
            Log.e("ValreviaSim", "mValreviaBle is null.");
            instance = new ValreviaSim(ctx, cbk);
        } else if (instance.gatt != null) {
            Log.e("ValreviaSim", "mValreviaBle is not null.");
            instance.close();
            instance = new ValreviaSim(ctx, cbk);
        }
        /*广播判断连接情况*/
        packageName = BleConfig.readPackageName(context);
        appName = BleConfig.readAppName(context);

        IntentFilter intentFilter = new IntentFilter(ACTION_NZSIM_SDK_CONNECT_STATUS_ASK);
        intentFilter.addAction(ACTION_NZSIM_SDK_CONNECT_STATUS_ANSWER);
        intentFilter.setPriority(Integer.MAX_VALUE);
        ctx.registerReceiver(statusReceiver, intentFilter);
        // Announces this package so other processes running this code can reply with an ANSWER if
        // they hold a link.
        Intent intent = new Intent(ACTION_NZSIM_SDK_CONNECT_STATUS_ASK);
        intent.putExtra("PACKAGENAME_ASK", packageName);
        ctx.sendBroadcast(intent);
        return instance;
    }

    /**
     * Message codes for the main-looper handler; scan start and stop, connection attempts, the 20
     * s failure notice and the success notice all pass through it.
     */
    private static final int HANDLER_SCAN_START = 100;
    private static final int HANDLER_SCAN_STOP = 101;
    private static final int HANDLER_CONNECT_SUCCESS = 102;
    private static final int HANDLER_CONNECT_DEVICE = 103;
    private static final int HANDLER_CONNECT_FAIL = 104;

    //scan
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.i("ValreviaSim", "ThreadId onLeScan:" + Thread.currentThread().getId());
            Log.i("ValreviaSim", "ThreadName onLeScan:" + Thread.currentThread().getName());

            // Scan results can still arrive after close; they stop the scan instead of being
            // matched.
            if (closed && instance != null) {
                handler.sendEmptyMessage(HANDLER_SCAN_STOP);
                return;
            }

            Log.e("ValreviaSim", "scanName:" + device.getName());
            Log.e("ValreviaSim", "scanAddress:" + device.getAddress());
            // The name comes from the raw advertisement record rather than device.getName(); a
            // match stops the scan and queues a connection to that device's address.
            final String parserName = AdvParser.parseName(scanRecord);
            Log.e("ValreviaSim", "parserName:" + parserName);
            Log.e("ValreviaSim", "bleName:" + bleName);
            if (bleName != null && bleName.equals(parserName)) {
                handler.sendEmptyMessage(HANDLER_SCAN_STOP);
                Message msg = Message.obtain(handler, HANDLER_CONNECT_DEVICE, device.getAddress());
                msg.sendToTarget();
            }
        }
    };

    // GATT
    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("ValreviaSim", "onConnectionStateChange status:" + status + ";newState:" + newState);
            // Reports 24, records CONNECTED and starts service discovery; connected stays false
            // because authentication has not happened yet.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (callback != null) {
                    callback.onConnectionStateChange(24);
                }
                Log.e("ValreviaSim", "onConnectionStateChange gatt:" + gatt);
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                connected = false;//标记蓝牙键连接成功待回应
                // Attempts to discover services after successful connection.
                Log.d("ValreviaSim", "Attempting to start service discovery:" +
                        ValreviaSim.this.gatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("ValreviaSim", "Disconnected from GATT server.");
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                try {
                    connected = false;
                    if (callback != null) {
                        callback.onConnectionStateChange(18);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A drop not caused by close restarts the scan while Bluetooth is still on, so the
                // link recovers without the caller's help.
                if (!closed && bluetoothAdapter.isEnabled()) {
                    reconnect();
                }
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a service whose UUID equals BleConfig.serviceUuid supplies the two
                // characteristics; if several match, the last one in the list wins.
                ValreviaSim.this.gatt = gatt;
                for (BluetoothGattService service : ValreviaSim.this.gatt.getServices()) {
                    if (service.getUuid().equals(BleConfig.serviceUuid)) {
                        gattService = service;

                        notifyCharacteristic = gattService.getCharacteristic(BleConfig.notifyUuid);
                        writeCharacteristic = gattService.getCharacteristic(BleConfig.writeUuid);
                    }
                }

                // A missing service or characteristic reports 17 and leaves the link open without
                // notifications.
                if (gattService == null || writeCharacteristic == null || notifyCharacteristic == null) {
                    Log.e("ValreviaSim", "onServicesDiscovered connect error");
                    try {
                        connected = false;
                        callback.onConnectionStateChange(17);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                BluetoothGattCharacteristic characteristic = notifyCharacteristic;
                if (bluetoothAdapter == null || ValreviaSim.this.gatt == null) {
                    Log.w("ValreviaSim", "BluetoothAdapter not initialized");
                    return;
                }
                // Notifications need both this local enable and the descriptor write below; the
                // device's response to that write arrives in onDescriptorWrite.
                ValreviaSim.this.gatt.setCharacteristicNotification(characteristic, true);

                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleConfig.descriptorUuid);

                // Without the descriptor the setup stops silently, and neither 25 nor 26 is
                // reported.
                if (descriptor == null) {
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                ValreviaSim.this.gatt.writeDescriptor(descriptor);

            } else {
                Log.w("ValreviaSim", "onServicesDiscovered received: " + status);
                try {
                    connected = false;
                    callback.onConnectionStateChange(17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only the notify characteristic feeds the unpacker, which reports through
            // packCallback; lastActiveTime marks the arrival.
            if (BleConfig.notifyUuid.equals(characteristic.getUuid())) {
                System.out.println("--------onCharacteristicChanged-----");
                lastActiveTime = System.currentTimeMillis();
                AdvParser.logHex("ValreviaSimread:", characteristic.getValue());
                unpacker.unpack(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            System.out.println("--------write-----" + " status:" + status);
            // Status 0 means success. Each success sends the next queued packet, so a split
            // command goes out one packet per acknowledged write, and an empty queue reports
            // onMsgWrite(0).
            if (status == 0) {
                if (syncPending) {
                    writeSucceeded = true;
                    Log.i("ValreviaSim", "wirteSync WRITESYNC_WRITE_SUC:" + writeSucceeded);
                }
                if (sendQueue.size() > 0) {
                    currentPacket = (byte[]) sendQueue.poll();
                    AdvParser.logHex("ValreviaSimwirte:", currentPacket);
                    writeCharacteristic.setValue(currentPacket);
                    writeGatt(writeCharacteristic);

                } else if (sendQueue.size() == 0) {
                    try {
                        callback.onMsgWrite(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                try {
                    callback.onMsgWrite(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failed write reports onMsgWrite(1) and restarts the link through reconnect.
                reconnect();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // The RSSI requested by getRssiVal only reaches this print and is not passed to the
            // callback.
            System.out.println("rssi = " + rssi);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            System.out.println("onDescriptorWrite = " + status + ", descriptor =" + descriptor.getUuid().toString());
            Log.e("ValreviaSim", "onDescriptorWrite connect status:" + status);
            // A successful descriptor write reports 25 and a failure reports 26; in both cases
            // connected stays false until authentication succeeds.
            if (status == 0) {
                connected = false;//标记蓝牙键连接成功待回应
                try {
                    callback.onConnectionStateChange(25);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ValreviaSim", "onDescriptorWrite connect error");
                connected = false;
                try {
                    callback.onConnectionStateChange(26);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Stores the context and callback in the shared static fields, builds the packet helpers and
     * cipher, creates the main-looper handler and loads the saved packet size.
     */
    private ValreviaSim(Context ctx, ValreviaSimCallback cbk) {
        Log.i("ValreviaSim", "ThreadId ValreviaSim:" + Thread.currentThread().getId());
        Log.i("ValreviaSim", "ThreadName ValreviaSim:" + Thread.currentThread().getName());

        context = ctx;
        callback = cbk;
        sendQueue = new LinkedList();
        unpacker = new Unpacker(packCallback);
        packer = new Packer();
        cipher = new Cipher2();
        //手机安卓版本
        final int verson = Build.VERSION.SDK_INT;
        // Bound to the main looper, so scan start and stop, success handling and connectGatt run
        // on the main thread whatever thread posted the message.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case HANDLER_SCAN_START:
                        Log.e("ValreviaSim", "scanLeDevice:t");
                        bluetoothAdapter.startLeScan(leScanCallback);
                        break;
                    case HANDLER_SCAN_STOP:
                        Log.e("ValreviaSim", "scanLeDevice:f");
                        bluetoothAdapter.stopLeScan(leScanCallback);
                        break;
                    // Sent 100 ms after a successful authentication reply: marks the session
                    // usable, reports 16 and starts the heartbeat loop on the executor.
                    case HANDLER_CONNECT_SUCCESS:
                        connected = true;
                        callback.onConnectionStateChange(16);
                        executor.submit(heartManager);
                        break;
                    case HANDLER_CONNECT_FAIL:
                        // Posted by connect; it reports 27 only if the link has not reached
                        // CONNECTED and close was not called.
                        if (mConnectionState != BluetoothProfile.STATE_CONNECTED && !closed) {
                            callback.onConnectionStateChange(27);
                        }
                        break;
                    case HANDLER_CONNECT_DEVICE:
                        callback.onConnectionStateChange(23);
                        boolean connect = false;
                        final String address = (String) msg.obj;
                        if (bluetoothAdapter == null || address == null) {
                            Log.e("ValreviaSim", "BluetoothAdapter not initialized or unspecified address.");

                        } else {
                            // Closes any previous GATT client first, so each instance keeps at
                            // most one open.
                            if (gatt != null) {
                                gatt.close();
                                gatt = null;
                            }
                            final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                            if (device == null) {
                                Log.e("ValreviaSim", "Device not found.  Unable to connect.");

                            } else {
                                // connectGatt runs 50 ms later on the main looper, but the state
                                // becomes CONNECTING at once, so a reconnect in between leaves the
                                // pending attempt alone.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("ValreviaSim", "Trying to create a new connection.");
                                        gatt = device.connectGatt(context, false, gattCallback);
                                    }
                                }, 50);
                                mConnectionState = BluetoothProfile.STATE_CONNECTING;
                                connect = true;
                            }
                        }
                        break;
                }
            }
        };

        prefs = context.getSharedPreferences("valrevia_ble_sim", Activity.MODE_PRIVATE);
        //如果第一次设置默认的数据长度
        int pack_len = prefs.getInt("pack_len", 101);
        // The body length is one less than the packet length; with nothing saved, the default 101
        // gives 100.
        int pack_body_len = pack_len - 1;
        //设置数据长度
        BleConfig.packLen = pack_len;
        BleConfig.packBodyLen = pack_body_len;

    }

    /**
     * Receives what the unpacker assembles from notifications on the notify characteristic.
     */
    private PackCallback packCallback = new PackCallback() {

        @Override
        public void onMsgRcv(byte[] msgComplete, int state) {
            Log.i("ValreviaSim", "UnpackCallback==onMsgRcv state====>>>>>>>>>>>>>>:" + state);
        }

        @Override
        public void onMsgAuthentication(byte[] sessionData) {
            Log.i("ValreviaSim", "UnpackCallback==onMsgAuthentication====>>>>>>>>>>>>>>");
            // A two-byte payload is a status reply rather than data to answer: 0x90 0x00 schedules
            // HANDLER_CONNECT_SUCCESS after 100 ms, the pair 106, -122 reports 20, and any other
            // pair is ignored.
            if (sessionData.length == 2) {
                if (sessionData[0] == (byte) 0x90 && sessionData[1] == 0x00) {
                    try {
                        handler.sendEmptyMessageDelayed(HANDLER_CONNECT_SUCCESS, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                //蓝牙已断开
                if (sessionData[0] == 106 && sessionData[1] == -122) {
                    try {
                        connected = false;
                        callback.onConnectionStateChange(20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Any other payload is decrypted with the session key, its sequence number is bumped,
            // and the result is encrypted and written back as the reply.
            byte[] msgComplete = cipher.decrypt(sessionData, 16, sessionKey, 16, 0, null);
            //解密后取出流水号，并自加1后重新赋值
            byte[] seqNum = new byte[2];
            // The sequence number is two little-endian bytes at offsets 7 and 8. Example: 0x34
            // 0x12 gives 0x1234, plus one is 0x1235, stored back as 0x35 0x12; 0xFFFF becomes
            // 0x10000, whose low two bytes are 0x00 0x00.
            System.arraycopy(msgComplete, 7, seqNum, 0, 2);
            int sNum = seqNum[1] & 0xff;
            sNum <<= 8;
            sNum |= seqNum[0] & 0xff;
            sNum += 1;
            byte[] seq = new byte[]{(byte) sNum, (byte) (sNum >> 8)};
            System.arraycopy(seq, 0, msgComplete, 7, 2);
            //加密
            byte[] msgEnComplete = cipher.encrypt(msgComplete, 16, sessionKey, 16, 0, null);
            // The reply bypasses the send queue and goes out as one wrapped write.
            if (writeCharacteristic != null) {
                lastActiveTime = System.currentTimeMillis();
                final byte[] encryData = Packer.wrap(msgEnComplete);
                writeCharacteristic.setValue(encryData);
                writeGatt(writeCharacteristic);
            } else {
                reconnect();
            }

        }

        @Override
        public void onMsgMtu(byte[] mtuComplete) {
            // The packet length is bytes 1 and 2, little-endian; for example, 0xF4 0x00 gives 244
            // and a body length of 243. Both are applied at once and committed, so the constructor
            // loads them next time.
            int pack_len = ((mtuComplete[1] & 0xff) | ((mtuComplete[2] & 0xff) << 8));
            Log.e("ValreviaSim", "mtu:" + pack_len);
            int pack_body_len = pack_len - 1;
            //设置数据长度
            BleConfig.packLen = pack_len;
            BleConfig.packBodyLen = pack_body_len;
            prefs = context.getSharedPreferences("valrevia_ble_sim", Activity.MODE_PRIVATE);
            //把mtu设置给本地
            prefsEditor = prefs.edit();
            prefsEditor.putInt("pack_len", pack_len);
            prefsEditor.putInt("pack_body_len", pack_body_len);
            prefsEditor.commit();
        }

        @Override
        public void onMsgComplete(byte[] msgComplete) {
            Log.i("ValreviaSim", "UnpackCallback==onMsgComplete==============>>>>>>>>>>>>>>");
            try {
                Log.i("ValreviaSim", "ThreadId ValreviaSim onMsgBack:" + Thread.currentThread().getId());
                Log.i("ValreviaSim", "ThreadName ValreviaSim onMsgBack:" + Thread.currentThread().getName());
                // Byte 0 is the message's sequence byte and the rest is the payload for the
                // caller; an empty message makes the size negative, and the resulting exception is
                // caught below.
                byte[] msg = new byte[msgComplete.length - 1];
                System.arraycopy(msgComplete, 1, msg, 0, msg.length);
                // A reply becomes the blocking result only during wirteSync, after its write was
                // acknowledged, and only when its sequence byte equals pendingPacket[0].
                if (syncPending && writeSucceeded) {
                    if (pendingPacket[0] == msgComplete[0]) {
                        writeSucceeded = false;
                        Log.i("ValreviaSim", "wirteSync WRITESYNC_WRITE_SUC:" + writeSucceeded);
                        syncResponse = msg;
                    } else {
                        Log.e("ValreviaSim", "sync have one wrong pacNum");
                    }
                } else {
                    Log.e("ValreviaSim", "asyn have one rec message");
                }
                // Complete messages reach the callback whether or not they matched a blocking
                // send.
                callback.onMsgBack(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * 终端重新连接方法，
     */
    final boolean reconnect() {
        // Does nothing while closed and leaves an attempt in CONNECTING alone; otherwise it tears
        // down the GATT client and restarts the scan, which reconnects to the last bleName.
        // Returns false only when closed.
        if (closed) return false;
        Log.e("ValreviaSim", "reConnect-----------------------mConnectionState:" + mConnectionState);
        if (mConnectionState != BluetoothProfile.STATE_CONNECTING) {
            if (gatt != null) {
                disconnectGatt();
                gatt.close();
                gatt = null;
            }
            if (instance != null)
                handler.sendEmptyMessage(HANDLER_SCAN_START);
        }
        return true;
    }

    /**
     * Only starts the write; its result arrives in onCharacteristicWrite, which sends the next
     * queued packet.
     */
    final void writeGatt(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || gatt == null) {
            Log.w("ValreviaSim", "BluetoothAdapter not initialized");
        } else {
            Log.d("mValreviaBle.mConnectionState", "" + mConnectionState);
            gatt.writeCharacteristic(characteristic);
        }
    }

    private void disconnectGatt() {
        if (bluetoothAdapter == null || gatt == null) {
            Log.w("ValreviaSim", "BluetoothAdapter not initialized");
        } else {
            gatt.disconnect();
        }
    }

    /**
     * Reads the NZ_APPKEY meta-data entry from the host app's manifest; any failure, including an
     * app with no meta-data bundle, is logged and gives null.
     */
    private static String getAppKey() {
        String msg = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            msg = bundle.getString("NZ_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 关闭终端连接，并释放资源
     */
    public void close() {
        // Shuts down the heartbeat executor, marks the session closed so scan results and
        // disconnects stop restarting the link, reports 18 and releases the GATT client. The
        // executor accepts no new tasks afterwards, so a closed instance has to be replaced
        // through initialize.
        Log.e("ValreviaSim", "Trying to close nationzsim.");
        connected = false;
        executor.shutdown();
        closed = true;
        handler.sendEmptyMessage(HANDLER_SCAN_STOP);
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (callback != null) {
            callback.onConnectionStateChange(18);
        }
        if (gatt == null) {
            instance = null;
        } else {
            disconnectGatt();
            gatt.close();
            gatt = null;
            instance = null;
        }
    }

    /**
     * 连接蓝牙终端
     */
    public void connect(String vericardID, String vericardPassword) {
        // Silently ignores an ID that is not 12 characters long or a password that is not 6.
        if (vericardID == null || vericardID.length() != 12 || vericardPassword == null || vericardPassword.length() != 6) {
            return;
        }
        bleName = vericardID;
        sessionKey = BleConfig.deriveKey(vericardID, vericardPassword);
        if (instance != null) {
            // The shown code never removes this message, so it always arrives 20 s later, and its
            // handler decides whether to report 27.
            handler.sendEmptyMessageDelayed(HANDLER_CONNECT_FAIL,20000);
            handler.sendEmptyMessage(HANDLER_SCAN_START);
        }
    }

    /**
     * 连接蓝牙，如果在查询以后再连接
     */
    public boolean connect(){
        // Reuses the ID and password saved under bleName and blePwd in the sp_vericard
        // preferences, and returns false when haveVcDatas rejects them.
        boolean isConnect=false;
        SharedPreferences  sp_vericard = context.getSharedPreferences("sp_vericard", Activity.MODE_PRIVATE);
        String vericardID = sp_vericard.getString("bleName", "");
        String vericardPassword = sp_vericard.getString("blePwd", "");
        if (haveVcDatas()){
            connect(vericardID,vericardPassword);
            isConnect=true;
        }
        return isConnect;
    }

    /**
     * 获取蓝牙终端连接信号
     *
     * @return 是否连接
     */
    public boolean getRssiVal(){
        // True means only that the RSSI request was started, not that a value is known.
        return gatt!=null&&gatt.readRemoteRssi();
    }

    /**
     * 获取vericard信息
     */
    public void getVcDatas() {
        Log.e("ValreviaSim", "getVcDatas");
        // Opens LoginSimActivity with tag 0 and the app key; FLAG_ACTIVITY_NEW_TASK is required
        // when the stored context is not an Activity.
        Intent intent = new Intent(context, LoginSimActivity.class);
        intent.putExtra("tag", 0);
        intent.putExtra("appKey", getAppKey());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断是否有数据
     */
    public boolean haveVcDatas(){
        SharedPreferences  sp_vericard = context.getSharedPreferences("sp_vericard", Activity.MODE_PRIVATE);
        String vericardID = sp_vericard.getString("bleName", "");
        String vericardPassword = sp_vericard.getString("blePwd", "");
        // Applies the same length rule as connect; missing entries read as empty strings and fail
        // it.
        if (vericardID == null || vericardID.length() != 12 || vericardPassword == null || vericardPassword.length() != 6) {
            return false;
        }else {
            return true;
        }
    }

    public void onGetNoParams(){
        callback.onConnectionStateChange(110);
    }

    /**
     * The arguments are not used; only code 111 is reported.
     */
    public void onGetParams(String vericardID, String vericardPassword){
        callback.onConnectionStateChange(111);
    }

    /**
     * Wait per attempt, in milliseconds, for a blocking reply.
     */
    private int syncTimeout = 10000;

    public void setSyncTimeout(int timeout) {
        // Values below 1000 are raised to 1000; for example, 500 becomes 1000.
        if (timeout < 1000) timeout = 1000;
        this.syncTimeout = timeout;
    }

    /**
     * 发送数据
     */
    public synchronized void wirte(byte[] cmd8583) {

        // Commands longer than 270 bytes are dropped without any callback.
        if (cmd8583.length > 270) return;//太长，暂不发送

        packets = packer.split(cmd8583, 0);

        // Clearing first discards packets still queued from an earlier send, so a new call
        // replaces an unfinished one.
        sendQueue.clear();

        for (byte[] msg : (List<byte[]>) packets) {
            sendQueue.add(msg);
        }
        Log.d("ValreviaSim", "mQueue:" + sendQueue.size());

        // Only the first packet is written here, and the rest follow from onCharacteristicWrite;
        // without a write characteristic the queue is kept and the link is restarted.
        if (writeCharacteristic != null) {
            currentPacket = (byte[]) sendQueue.poll();
            AdvParser.logHex("ValreviaSimwirte:", currentPacket);
            writeCharacteristic.setValue(currentPacket);
            writeGatt(writeCharacteristic);
        } else {
            reconnect();//断开重连
        }

    }

    /**
     * Static state for the blocking send: pendingPacket carries the sequence byte that
     * onMsgComplete matches, and syncResponse is where onMsgComplete leaves the reply for
     * wirteSync.
     */
    static byte[] pendingPacket; // 当前阻赛分包
    /**
     * Values below 0xFF are incremented and 0xFF wraps to 1, so the first send uses 2, and after
     * 255 the next send uses 1.
     */
    private static int packetSeq = 1;
    /**
     * Attempts continue while this is at most maxRetry (2), so a call that starts from zero gets
     * up to three attempts.
     */
    private static int retryCount = 0;
    private static int maxRetry = 2;
    static byte[] syncResponse = null;

    /**
     * 发送阻赛数据
     */
    public synchronized byte[] wirteSync(byte[] cmd8583) {
        // Returns the payload of the matching reply, or null when not connected, for null or empty
        // input, when the link drops between attempts, or when every attempt times out. The method
        // is synchronized, so wirte calls from other threads wait while the caller sleeps here.
        byte[] rev8583 = null;
        Log.i("ValreviaSim", "wirteSync start ===========>>>>>>>>>>>>>>");
        lastSendTime=System.currentTimeMillis();
        if (!connected) {
            Log.e("ValreviaSim", "ble sim is not connected begin");
            Log.e("ValreviaSim", "wirteSync end ===========>>>>>>>>>>>>>>");
        } else if (cmd8583 == null || cmd8583.length <= 0) {

        } else {
            if (packetSeq < 0xFF) packetSeq += 1;
            else packetSeq = 1;
            // Example: a 5-byte command becomes a 6-byte packet whose byte 0 is the sequence
            // number; a command over 269 bytes passes wirte's 270-byte limit once this byte is
            // added, so nothing is sent and each attempt times out.
            pendingPacket = new byte[cmd8583.length + 1];
            System.arraycopy(cmd8583, 0, pendingPacket, 1, cmd8583.length);
            pendingPacket[0] = (byte) packetSeq;//0号
            syncPending = true;//10s阻赛

            while (retryCount <= maxRetry) {

                if (connected) {
                    wirte(pendingPacket);
                    int mills = 0;
                    // Polls every 10 ms until onMsgComplete sets syncResponse or syncTimeout
                    // elapses; with the default 10000 that is up to 1000 checks per attempt.
                    while (syncResponse == null && mills < syncTimeout) {
                        try {
                            Thread.currentThread().sleep(10);
                            mills += 10;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Taking the reply and clearing the shared field readies it for the next
                    // attempt or call.
                    rev8583 = syncResponse;
                    syncResponse = null;
                    if (rev8583 != null) {//不为空跳出
                        break;
                    } else {
                        Log.e("ValreviaSim", "wirteSync timeout, to reSend msg");
                        retryCount++;
                    }
                } else {
                    Log.e("ValreviaSim", "ble sim is not connected");
                    Log.e("ValreviaSim", "wirteSync end ===========>>>>>>>>>>>>>>");
                    return rev8583;
                }
            }

            // Resets the shared sync state, so the next call starts with no pending packet and a
            // retry count of zero.
            writeSucceeded = false;
            syncPending = false;
            pendingPacket = null;
            retryCount = 0;
            Log.i("ValreviaSim", "wirteSync end ===========>>>>>>>>>>>>>>");
            return rev8583;
        }
        return rev8583;
    }

    /**
     * Heartbeat task submitted to the executor on each successful connection; it polls the
     * instance it was built with.
     */
    static class HeartManager implements Runnable {

        private ValreviaSim sim;

        private HeartManager(ValreviaSim sim) {
            this.sim = sim;
        }

        @Override
        public void run() {

            while (sim.connected) {
                long now = System.currentTimeMillis();
                // wirteSync resets lastSendTime to a time at or after now, so this inner loop
                // sends one heartbeat per idle stretch longer than 10 s.
                while (now - sim.lastSendTime > 10000) {
                    sim.wirteSync(sim.heartbeatData);
                }

                try {
                    // Checks about once a second; the outer loop ends when connected is false at
                    // one of these checks.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
