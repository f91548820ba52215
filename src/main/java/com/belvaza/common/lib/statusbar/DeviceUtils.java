/*
 * Collects device details for the caller: screen size and density, a local IP address, MAC
 * address, model, brand, OS version, Android ID, a device identifier and the UI language. Almost
 * all of these are synchronous static lookups. The one exception is fetchPublicIp, which hands a
 * PublicIpFetcher to a new thread. That fetcher later reports through IpCallback on the activity's
 * UI thread. getMacAddress depends on getIpAddress to find the interface and on bytesToHex to
 * format its hardware address.
 */
package com.belvaza.common.lib.statusbar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备相关的方法
 */

public class DeviceUtils {

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns widthPixels,
     * which follow the current rotation. getScreenHeight and getScreenDensityDpi repeat the same
     * lookup, each returning its own field.
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Activity activity) {
        int screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public static int getScreenDensityDpi(Activity activity) {
        int densityDpi = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        return densityDpi;
    }

    /**
     * Walks every interface and each of its addresses in enumeration order. It returns the first
     * address that is neither loopback nor link-local, which may be IPv4 or IPv6. It returns null
     * when no such address exists or when a SocketException is caught; that exception is only
     * logged when Logger2.debugEnabled is set.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.verbose("WifiPreference IpAddress == "
                    + ex.toString());
        }
        return null;
    }

    /**
     * Each call starts a new thread. The callback runs later on the activity's UI thread,
     * receiving the response line or "" on failure.
     */
    public static void fetchPublicIp(Activity activity, IpCallback callback) {
        Runnable runnable = new PublicIpFetcher(activity, callback);
        new Thread(runnable).start();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Prefers the telephony device ID, which is read only while READ_PHONE_STATE is granted. If
     * that ID is empty or was not read, the method builds a UUID from the Android ID and the SIM
     * serial and returns Build.MODEL followed by that UUID string.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "";
        // SDK版本23，需要获取权限。相应的 AndroidManifest.xml 也需要增加权限声明
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            tmDevice = tManager.getDeviceId();
        }
        if (TextUtils.isEmpty(tmDevice)) {
            String tmSerial = "";
            // SDK版本23，需要获取权限。相应的 AndroidManifest.xml 也需要增加权限声明
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Concatenating with "" turns a null serial into the text "null", so hashCode
                // below never receives null.
                tmSerial = "" + tManager.getSimSerialNumber();
            }

            // As with the serial, a null Android ID becomes the string "null" here rather than
            // causing an exception.
            String androidId = "" +
                    android.provider.Settings.Secure.getString(context.getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits are the Android ID's hash. The low bits include
            // tmSerial.hashCode(), an int that is sign-extended when OR-ed into a long, so a
            // negative hash sets all upper 32 bits of that half.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) "".hashCode() << 32) | tmSerial.hashCode());
            String uniqueId = deviceUuid.toString();
            Log.d("debug", "uuid=" + uniqueId);


            tmDevice = Build.MODEL + uniqueId;
        }
        return tmDevice;
    }

    /**
     * 获取mac地址
     *
     * @return 返回mac地址
     */
    public static String getMacAddress() {
        // Stays "" if any step throws, for example when no interface matches the address. In that
        // case the empty string is returned unformatted.
        String macAddress = "";
        try {
            String ip = getIpAddress();
            InetAddress inetAddress = InetAddress.getByName(ip);
            NetworkInterface ne = NetworkInterface.getByInetAddress(inetAddress);
            byte[] buf = ne.getHardwareAddress();
            macAddress = bytesToHex(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Splits the first 12 hex digits into colon-separated pairs. For example, "0a1b2c3d4e5f"
        // becomes "0a:1b:2c:3d:4e:5f".
        if (!TextUtils.isEmpty(macAddress)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(macAddress.substring(0, 2) + ":");
            stringBuffer.append(macAddress.substring(2, 4) + ":");
            stringBuffer.append(macAddress.substring(4, 6) + ":");
            stringBuffer.append(macAddress.substring(6, 8) + ":");
            stringBuffer.append(macAddress.substring(8, 10) + ":");
            stringBuffer.append(macAddress.substring(10, 12));
            return stringBuffer.toString();
        } else {
            return macAddress;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        String result = "";
        StringBuffer sb = new StringBuffer(bytes.length);
        String sTemp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 gives "ff" rather
            // than "ffffffff". A single digit such as "5" is padded to "05", keeping two
            // characters per byte.
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            if (sTemp.length() == 1) {
                sb.append("0").append(sTemp);
            } else {
                sb.append(sTemp);
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * 获取系统语言
     *
     * @return 语言代码
     */
    public static String getLanguage(Activity activity) {
        // Returns the language code of the activity's current configuration locale, such as "en".
        Locale locale = activity.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    /**
     * Receives the public IP text, or "" when fetching fails, on the UI thread.
     */
    public interface IpCallback {
        void onResult(String ip);
    }
}
