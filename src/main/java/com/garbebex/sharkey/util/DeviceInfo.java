/*
 * Reads the device identifier from the telephony service through the application context; any
 * Throwable during the lookup is swallowed and null is returned.
 */
package com.garbebex.sharkey.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    public static String getImei(){
        String imei = null;
        try{
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }catch (Throwable e){

        }
        return imei;
    }
}
