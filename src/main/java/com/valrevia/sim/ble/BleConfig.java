/*
 * Holds fixed GATT identifiers, the packet sizes, and helpers that read facts about the host app
 * from the package manager. packLen and packBodyLen are mutable statics, and Packer reads
 * packBodyLen at each split, so a change alters how later messages are cut. Nothing here keeps
 * packBodyLen equal to packLen minus the header byte, so both must be set together.
 */
package com.valrevia.sim.ble;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 蓝牙 SIM 终端的配置：GATT 服务与特征的 UUID、分包长度、会话密钥与本应用的信息。
 */
public class BleConfig {

    public static final UUID serviceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID writeUuid = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /** Client Characteristic Configuration descriptor, used to turn on notifications. */
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 一个包的长度（1 字节包头 + 包体），终端以 MTU 消息告知。 */
    public static int packLen = 101;
    public static int packBodyLen = 100;

    /** 认证服务器地址的 meta-data 名称。 */
    public static final String META_AUTH_SERVER = "VALREVIA_AUTH_SERVER";

    /** 会话密钥：终端号与密码的 MD5（16 字节）。 */
    public static byte[] deriveKey(String vericardID, String vericardPassword) {
        // Hashes the ID and password joined as one UTF-8 string, so a null argument becomes the
        // text "null" in the input; any failure is rethrown as IllegalStateException.
        try {
            return MessageDigest.getInstance("MD5").digest((vericardID + vericardPassword).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String readPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return readPackageName(context);
    }

    public static String readAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 认证页面所在的服务器，由应用的 meta-data 设定。 */
    public static String getAuthServer(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Returns null when the app has no meta-data, has no entry under META_AUTH_SERVER, or
            // its own package cannot be found.
            return meta == null ? null : meta.getString(META_AUTH_SERVER);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 是否装有管理终端的应用：有则由它登录终端，否则用认证网页。 */
    public static boolean useVeriCard(Context context, String packageName) {
        try {
            // Only whether the package manager knows the package matters; the returned info is
            // discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
