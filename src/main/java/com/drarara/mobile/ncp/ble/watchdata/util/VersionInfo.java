/*
 * Reads the app's version code and, through DeviceInfo, SIM and device identifiers from
 * TelephonyManager. DeviceInfo captures the TelephonyManager and the version code once, at
 * construction; the identifier getters query the manager on each call.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class VersionInfo {

    /**
     * Get Version Code
     */
    static public int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup throws, so 0 also means the version code is unknown.
        int ret = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            ret = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VersionInfo", "Exception", e);
        }
        return ret;
    }

    /**
     * creating DeviceInfo Object
     */
    static public DeviceInfo createDeviceInfo(Context ctx) {
        return new DeviceInfo(ctx);
    }

    public static class DeviceInfo {

        private Integer versionCode;
        TelephonyManager telephonyManager;

        public DeviceInfo(Context ctx) {
            telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            versionCode = VersionInfo.getVersionCode(ctx);
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getSimSerialNumber() { //SIMカードのシリアルナンバー
            String ret = null;
            // Any exception is printed and turns into null. This covers a SecurityException when
            // the phone-state permission is missing and a null telephonyManager.
            try {
                ret = telephonyManager.getSimSerialNumber();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return ret;
        }

        public String getDeviceId() { //IMEI
            String ret = null;
            // Follows the same null-on-exception rule as getSimSerialNumber.
            try {
                ret = telephonyManager.getDeviceId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return ret;
        }

    }
}
