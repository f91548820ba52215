/*
 * Queries the system connectivity service through the application context for the active network.
 * Both checks return false when there is no active network or it is not connected.
 */
package com.garbebex.sharkey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.commons.lang3.StringUtils;

public class NetworkUtil {
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                NetworkInfo.State state = networkInfo.getState();
                // Requires both isConnected and the CONNECTED state; a missing connectivity
                // service also yields false.
                if (state == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isWifi(){
        Context context = AppContext.getContext();
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isWiFi = false;
        if(networkInfo != null && networkInfo.isConnected()){
            String typeName = networkInfo.getTypeName();
            // Type names compare case-insensitively; MOBILE and any other type leave the result
            // false.
            if(StringUtils.equalsIgnoreCase("WIFI", typeName)){
                isWiFi = true;
            }else if(StringUtils.equalsIgnoreCase("MOBILE", typeName)){
                isWiFi = false;
            }
        }
        return isWiFi;
    }
}
