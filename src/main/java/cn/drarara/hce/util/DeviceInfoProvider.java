package cn.drarara.hce.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import cn.drarara.hce.util.network.TsmRequestClient;

/**
 * Reads the device facts for the server requests. Values the system withholds (no permission) stay null,
 * except the device id, which falls back to the Android id.
 */
public class DeviceInfoProvider {

    public static DeviceInfo getDeviceInfo(Context context) {
        int versionCode = 0;
        String iccid = null;
        String imei = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                iccid = tm.getSimSerialNumber();
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // no READ_PHONE_STATE permission, or not allowed on this system version
        }
        if (StringUtils.isBlank(imei)) {
            imei = new DeviceIdentity(context).getInfo();
        }
        return new DeviceInfo(versionCode, iccid, imei);
    }

    public static String getExceptionInfo(Throwable e) {
        return TsmRequestClient.getCrashInfo(e);
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
