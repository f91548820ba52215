/*
 * Answers three connectivity questions using the ConnectivityManager obtained once in the
 * constructor. Each check reads a different NetworkInfo: isConnected looks at the Wi-Fi network,
 * isWifi at the mobile network, and isMobile at the active network of any type. Every check
 * returns false when the manager is absent or the query throws, and prints the exception.
 */
package com.beldatix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldatix.mobile.core.ConnectStatus;

/**
 * 客户端网络环境<br>
 */
public class NetworkStatus implements ConnectStatus {

    private ConnectivityManager connectivityManager;

    /**
     * @see ConnectStatus
     */
    public NetworkStatus(Context context, boolean checkWifi, boolean checkMobile) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service lookup returns null, the field stays null and all three checks report
        // false.
        if (manager != null) {
            this.connectivityManager = manager;
        }
    }

    @Override
    public final boolean isConnected() {

        boolean isConnected = false;
        try {
            if (null != connectivityManager) {
                // WIFI网络
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null != wifi) {
                    // Only the CONNECTED state counts; CONNECTING or DISCONNECTED give false.
                    isConnected = wifi.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception connFailure) {
            connFailure.printStackTrace();
        }

        return isConnected;
    }


    /**
     * 应用只用关心无网络时的两种情况即可<br>
     * - 无网络<br>
     * - 有网络（只有WIFI）<br>
     * - 有网络（wap || net）<br>
     */
    @Override
    public final boolean isWifi() {
        // 用于判断是否连接了移动网络
        boolean connect = false;
        try {
            if (connectivityManager != null) {
                // This check reads the mobile network, not Wi-Fi. The result is true only when the
                // mobile NetworkInfo is CONNECTED.
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile != null) {
                    // 移动网络
                    if (mobile.getState() == NetworkInfo.State.CONNECTED) {
                        connect = true;
                    }
                }
            }
        } catch (Exception connFailure) {
            connFailure.printStackTrace();
        }

        return connect;
    }


    @Override
    public final boolean isMobile() {
        boolean isMobileNet = false;
        try {
            if (connectivityManager != null) {
                NetworkInfo net = connectivityManager.getActiveNetworkInfo();
                if (net != null) {
                    // True for any connected active network, Wi-Fi included. False when there is
                    // no active network.
                    isMobileNet = net.isConnected();
                }
            }
        } catch (Exception connFailure) {
            connFailure.printStackTrace();
        }

        return isMobileNet;
    }

}
