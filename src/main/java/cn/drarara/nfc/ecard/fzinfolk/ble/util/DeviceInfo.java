/*
 * Collects device and app details. PhoneInfo gets the TelephonyManager and the app version code
 * once, when it is built, then reads the SIM serial and device id on each call. Calls that throw
 * are swallowed: the telephony getters then return null and the version code returns 0.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 手机信息获取相关方法
 */
public class DeviceInfo {

    public static PhoneInfo getPhoneInfo(Context context) {
        return new PhoneInfo(context);
    }

    public static class PhoneInfo {
        private Integer versionCode;
        TelephonyManager telephonyManager;

        public PhoneInfo(Context context) {
             telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
             // Stored once at construction, so a PhoneInfo keeps the value it saw then.
             versionCode = DeviceInfo.getVersionCode(context);
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        //获取手机sim卡序列号
        public String getSimSerial () {
            String serial = null;
            try {
                // Stays null if the telephony call throws, so callers must handle null.
                serial = telephonyManager.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serial;
        }

        public String getDeviceId () {
            String id = null;
            try {
                id = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }

    }

    //版本号
    public static int getVersionCode(Context ctx) {
        // Stays 0 if the package lookup fails, so 0 also means "unknown".
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

}
