/*
 * Tells whether the active network is connected, and whether it is Wi-Fi, and reads a response
 * body into text. Both checks return false on any failure, including a missing connectivity
 * service or a thrown exception, so callers can treat false as no usable network.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network state checks and reading a response body.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Only the active network is tested, so when the active network is mobile this returns
            // false even if Wi-Fi is also up.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String streamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads is still decoded correctly.
            return out.toString("UTF-8");
        } finally {
            // Closing in finally means the stream is closed even when a read throws, so the caller
            // must not use it afterwards.
            in.close();
        }
    }
}
