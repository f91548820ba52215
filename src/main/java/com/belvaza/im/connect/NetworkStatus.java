/*
 * Answers the ConnectStatus questions by asking the Android ConnectivityManager fetched at
 * construction. Each query wraps its lookup in a try block and returns false on any exception or
 * when no manager is held. isNetworkUsable combines two of the queries with the wifiRequired flag.
 */
package com.belvaza.im.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldatix.mobile.core.ConnectStatus;

/**
 * 功能: 网络状态接口实现<br>
 */
public class NetworkStatus implements ConnectStatus {
    /**
     * 链接管理器
     */
    private ConnectivityManager connectivityManager;
    /**
     * 允许在手机网络下使用
     */
    private boolean mobileAllowed;
    /**
     * 在有WIFI的环境下使用网络
     */
    private boolean wifiRequired;

    public NetworkStatus(Context context, boolean mobileAllowed, boolean wifiRequired) {
        // If the system service is null, no field is set, so the manager stays null and every
        // query below returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            this.connectivityManager = connectivityManager;
            this.mobileAllowed = mobileAllowed;
            this.wifiRequired = wifiRequired;
        }
    }

    @Override
    public final boolean isConnected() {
        boolean flag = false;
        try {
            if (null != connectivityManager) {
                // Reports whether the Wi-Fi network's state is CONNECTED. A missing Wi-Fi info
                // object leaves false.
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null != info) {
                    flag = (info.getState() == NetworkInfo.State.CONNECTED) ? true : false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public final boolean isMobileAllowed() {
        return mobileAllowed;
    }

    @Override
    public final boolean isWifi() {
        boolean result = false;
        try {
            if (null != connectivityManager) {
                // Looks at the mobile network's info and gives true only for state CONNECTED.
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mobNetInfo) {
                    result = mobNetInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final boolean isMobile() {
        boolean result = false;
        try {
            if (null != connectivityManager) {
                // Checks the currently active network of any type. No active network gives false.
                NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                if (null != mobNetInfo) {
                    result = mobNetInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final boolean isNetworkUsable() {
        // True only when an active network is connected and, if wifiRequired is set, Wi-Fi is
        // connected too. For example, active mobile data with wifiRequired true and Wi-Fi down
        // gives false.
        if (isMobile()) {
            if (!isConnected() && wifiRequired) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
