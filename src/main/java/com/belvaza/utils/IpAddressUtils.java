/*
 * Reads the device's Wi-Fi IPv4 address. getIpAddress3 calls getWifiAddress, which checks the
 * Wi-Fi state, takes the int from WifiInfo and rebuilds it into an InetAddress byte by byte.
 * getIpAddress3 then returns the address in dotted form, or null when Wi-Fi is off or has no
 * address.
 */
package com.belvaza.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpAddressUtils {

    /**
     * Returns byte pos of the int, counting from the least significant byte; the cast keeps the
     * low 8 bits.
     */
    private static byte byteAt(int viewId, int pos) {
        return (byte) (viewId >> (8 * pos));
    }

    /**
     * 获取网络ip
     */
    public static String getIpAddress3(Context context) {
        String ipAddress = null;
        InetAddress ip = getWifiAddress(context);
        if (ip != null)
            ipAddress = ip.getHostAddress();

        return ipAddress;
    }

    /**
     * WifiInfo holds the address with its first octet in the lowest byte, so taking bytes 0 to 3
     * in turn gives network order. Example: 0x0100000A becomes the bytes 10, 0, 0, 1, which is
     * 10.0.0.1.
     */
    private static InetAddress toInetAddress(int viewId) {
        byte[] addressBytes = new byte[4];
        for (int i = 0; i < 4; i++)
            addressBytes[i] = byteAt(viewId, i);

        InetAddress inetAddress = null;
        try {
            // Four bytes is a valid IPv4 length. If the call still failed, null is returned.
            inetAddress = InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException ec) {
        }
        return inetAddress;
    }

    private static InetAddress getWifiAddress(Context c) {
        if (c == null)
            throw new NullPointerException("Global context is null");

        int viewId;
        InetAddress inetAddress = null;
        WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        if (isWifiEnabled(c)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            viewId = wifiInfo.getIpAddress();

            // A zero address yields null rather than 0.0.0.0.
            if (viewId != 0) {
                inetAddress = toInetAddress(viewId);
            }
        }
        return inetAddress;
    }

    private static boolean isWifiEnabled(Context context) {
        if (context == null)
            throw new NullPointerException("Global context is null");

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Only the fully enabled state counts; the enabling, disabling and unknown states all
        // return false.
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }
}
