/*
 * Groups static Bluetooth checks and PairActivity launch helpers with an instance wrapper around
 * an ISharkeyFunc APDU channel. The static checks share the cached bluetoothManager and
 * bluetoothAdapter fields. The manager is fetched once and kept, while the adapter is re-read by
 * each check, so CheckBlueTooth depends on isBle having just set it. The instance methods all go
 * through sharkeyFunc.apdu(): a caller opens the channel, exchanges commands with transceiveAPDU
 * and then closes it, as CardInfoReader does. Commands and responses cross the SDK as hex strings
 * converted by HexUtils.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.drarara.mobile.ncp.ble.watchdata.FZinfoLKActivityBLE;
import com.drarara.mobile.ncp.ble.watchdata.PairActivity;
import com.drarara.mobile.ncp.ble.watchdata.base.FZBaseBLEActivity;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;

import java.util.List;

public class BluetoothUtil {

    /**
     * Set once by the constructor; every channel and APDU call below goes through it.
     */
    private ISharkeyFunc sharkeyFunc;

    public BluetoothUtil(ISharkeyFunc func){
        this.sharkeyFunc = func;
    }

    /**
     * Builds a new wrapper on every call; nothing is cached or shared between the instances it
     * returns.
     */
    public static BluetoothUtil getInstants(ISharkeyFunc func){
        return new BluetoothUtil(func);
    }


    //判断是否支持 BLE
    private static BluetoothManager bluetoothManager;
    /**
     * isBle, isBlueToothEnable and openBlueTooth overwrite this each time they get past the
     * manager lookup, and CheckBlueTooth reads whatever isBle left here. bluetoothManager above is
     * stored only on its first successful lookup and is then reused by every later call, even when
     * a different Context is passed.
     */
    private static BluetoothAdapter bluetoothAdapter;
    /**
     * Returns true only when the device reports the BLE feature and both a BluetoothManager and
     * its adapter are available. Each failing step shows the same short toast and returns false.
     * It does not check whether the radio is switched on.
     */
    public static boolean isBle(Context ctx) {
        // 检查设备是否支持BLE (true,false 分别为支持,不支持)
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(ctx, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
            return false;
        }

        // 通过 BluetoothManager 得到 BluetoothAdapter
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Toast.makeText(ctx, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Re-read on every call, so the static field reflects the latest lookup rather than the
        // first one.
        bluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(ctx, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //取得蓝牙是否可用
    public static boolean isBlueToothEnable(Context ctx) {

        // 检查设备是否支持BLE (true,false 分别为支持,不支持)
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // Runs the same lookups as isBle but shows no toasts. A missing feature, manager or
        // adapter yields false; otherwise the result is the adapter's current on/off state.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    //开启蓝牙
    public static void openBlueTooth(Context activity) {
        // 检查设备是否支持BLE (true,false 分别为支持,不支持)
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(activity, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
            return;
        }
        // Shares the cached manager with the other checks, so only the very first successful
        // lookup ever stores one.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Toast.makeText(activity, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(activity, "不支持低功耗蓝牙",Toast.LENGTH_SHORT).show();
            return;
        }
        //判断蓝牙是和否正常打开
        if (!bluetoothAdapter.isEnabled()) {
            // enable() turns the radio on directly, without asking the user, and works
            // asynchronously, so the adapter can still report disabled right after this returns.
            // Its boolean result is not used.
            bluetoothAdapter.enable();
        }else{
            DebugUtil2.logDebugIfNotEmpty(BluetoothUtil.class.getSimpleName(), "蓝牙已经打开了");
        }
    }

    /**
     * Starts PairActivity with the five values placed under the KEY_PARAM_* extra keys; the
     * receiving side must read the same key strings.
     */
    public static void StartBleActivity(Context activity,String customerCode,String unitCode,String mobile,String userId,String schoolName){
        Intent intent = new Intent(activity, PairActivity.class);
        intent.putExtra("KEY_PARAM_CUSTOMERCODE", customerCode);
        intent.putExtra("KEY_PARAM_UNITCODE", unitCode);
        intent.putExtra("KEY_PARAM_MOBILE", mobile);
        intent.putExtra("KEY_PARAM_USERID", userId);
        intent.putExtra("KEY_PARAM_SCHOOLNAME", schoolName);
        activity.startActivity(intent);
    }


    /**
     * Sends the same extras as StartBleActivity, but the outcome comes back to activity's
     * onActivityResult under requestCode.
     */
    public static void StartBleActivityForResult(Activity activity, String customerCode, String unitCode, String mobile, String userId, String schoolName, final int requestCode) {
        Intent intent = new Intent(activity, PairActivity.class);
        intent.putExtra("KEY_PARAM_CUSTOMERCODE", customerCode);
        intent.putExtra("KEY_PARAM_UNITCODE", unitCode);
        intent.putExtra("KEY_PARAM_MOBILE", mobile);
        intent.putExtra("KEY_PARAM_USERID", userId);
        intent.putExtra("KEY_PARAM_SCHOOLNAME", schoolName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Calls isBle first, which refreshes the static adapter read on the next line. When BLE is
     * missing, the user sees isBle's toast followed by this method's own message. Returns true
     * only when BLE is supported and the adapter is on; an adapter that is off gets a long toast
     * asking the user to enable Bluetooth.
     */
    public static boolean CheckBlueTooth(Context activity) {
        if (isBle(activity)) {
            if (bluetoothAdapter.isEnabled()) {
                Log.e(activity.getClass().getSimpleName(), "Bluetooth is enable.");
                return true;
            } else {
                Log.e(activity.getClass().getSimpleName(), "Bluetooth is disable.");
                Toast.makeText(activity,"请打开蓝牙",Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(activity,"您的手机不支持蓝牙BLE，请更换手机后重试！",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Registers the given Application with FZinfoLKActivityBLE in the same way as
     * SystemApplication.onCreate. It must run before any code asks that provider for the
     * Application.
     */
    public static void InitApplication4Ble(final Application application){
        FZinfoLKActivityBLE.setApplicationListener(new FZBaseBLEActivity.ApplicationProvider() {
            @Override
            public Application provideApplication() {
                return application;
            }
        });
    }

    // 打开SE通道
    public int openSEChannel() {
        // A result code of 0 from openChannel means success; any other code maps to -1. SDK
        // exceptions are not caught here and reach the caller.
        if (0 == this.sharkeyFunc.apdu().openChannel().getRes()) {
            Log.d("BluetoothUtil", "open channel success");
            return 0;
        }

        Log.e("BluetoothUtil", "open channel fail");

        return -1;
    }

    // 关闭通道
    public int closeSEChannel() {
        // Unlike openSEChannel, this catches and prints any exception, so it returns only 0 or -1.
        // That lets it run from a finally block without replacing the caller's own return value or
        // exception.
        try {
            if (0 == this.sharkeyFunc.apdu().closeChannel().getRes()) {
                Log.d("BluetoothUtil", "close channel success");
                return 0;
            }

            Log.e("BluetoothUtil", "close channel fail");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    // 通信
    public byte[] transceiveAPDU(String Command) {
        // The hex text is decoded here, and the byte[] overload encodes it to hex again before
        // sending, so the SDK receives the hex form either way.
        byte[] temp = HexUtils.decodeHex(Command);
        return transceiveAPDU(temp);
    }

    // 通信
    public byte[] transceiveAPDU(byte[] byteCommand) {
        // A null command returns null without contacting the SDK.
        if (byteCommand == null) {
            Log.e("transceiveAPDU", "byte command is null");
            return null;
        }

        byte[] result = null;
        // The SDK takes the command as a hex string and answers with a result code plus a list of
        // hex response strings.
        ApduRes apduRes = this.sharkeyFunc.apdu().sendAndReceiveApdu(HexUtils.encodeHexString(byteCommand));

        // Only the first response in the list is used, and any later entries are ignored. Null
        // comes back when the result code is non-zero and also when the list is null or empty, so
        // callers cannot tell these cases apart from the return value.
        if (0 == apduRes.getRes()) {
            List<String> resps = apduRes.getApduResps();

            if (resps != null && resps.size() > 0) {
                // 取第一个值
                String apdu = resps.get(0);
                Log.i("scanFuncDemo", "send apdu success,receive apdu resp:" + apdu);

                // The response is decoded unchanged, so any trailing status bytes stay in the
                // array; CardInfoReader checks and strips them through ApduResponses.
                result = HexUtils.decodeHex(apdu);

                return result;
            }

            Log.e("BluetoothUtil", "receive null apdu resp");
            return result;
        }
        Log.e("BluetoothUtil", "send apdu fail");
        return result;
    }
}
