/*
 * Reads local network and build facts on demand and keeps no state. A private helper picks one
 * network interface, and the MAC and broadcast lookups both read from that same choice, so they
 * describe the same adapter. Lookup failures are swallowed and reported as null rather than
 * thrown. The model and version come straight from Build or from the package manager.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机的网络与版本信息。
 */
class NetUtil {

    /**
     * Returns the first interface in enumeration order that is up, is not loopback and has a
     * hardware address; returns null when none qualifies.
     */
    private static NetworkInterface siteInterface() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isLoopback() && ni.isUp() && ni.getHardwareAddress() != null) {
                return ni;
            }
        }
        return null;
    }

    /** 本机 MAC，如 "aa:bb:cc:dd:ee:ff"；取不到时为 null。 */
    static String getSelfMac(Context context) {
        try {
            NetworkInterface ni = siteInterface();
            if (ni == null) return null;
            StringBuilder sb = new StringBuilder();
            for (byte b : ni.getHardwareAddress()) {
                if (sb.length() > 0) sb.append(':');
                // "%02x" pads each byte to two lowercase hex digits and prints negative bytes as
                // unsigned, so the bytes 0x0A and 0xFF give "0a:ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** 本机所在网段的广播地址；取不到时为 null。 */
    static String getSelfBroadcast(Context context) {
        try {
            NetworkInterface ni = siteInterface();
            if (ni == null) return null;
            // Returns the first address of the chosen interface that reports a broadcast address;
            // IPv6 addresses report none, so they are passed over.
            for (InterfaceAddress a : ni.getInterfaceAddresses()) {
                InetAddress broadcast = a.getBroadcast();
                if (broadcast != null) return broadcast.getHostAddress();
            }
        } catch (Exception e) {
        }
        return null;
    }

    static String getModel(Context context) {
        return Build.MODEL;
    }

    /** type 1：固件版本（系统的 incremental 版本），2：应用版本。 */
    static String getVersion(Context context, int type) {
        // Any type other than 1 returns the app's versionName, or null if the package lookup
        // fails.
        if (type == 1) {
            return Build.VERSION.INCREMENTAL;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
