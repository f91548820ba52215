/*
 * Device and environment queries, plus a few actions: opening dial and SMS screens, checking
 * storage and network state, reading the app version, phone and display details, and deriving
 * device identifiers. Storage paths are plain strings: relative folder constants such as IMAGE_DIR
 * are meant to be appended to getImageCacheDir, which yields the external storage root with a
 * trailing separator, or an empty string when storage is not mounted. The methods hold no state
 * and read system services through the Context they are given.
 */
package com.belvaza.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
	public static final String appDir = "net.example" + File.separator + "" + File.separator;
	public static final String imageCacheDir = appDir + "image" + File.separator + "caches" + File.separator;
	/** 聊天图片缓存目录（相对 getImageCacheDir） */
	public static final String IMAGE_DIR = imageCacheDir;
	public static final String pictureDir = String.format("%spicture%s", appDir, File.separator);

	public static void dialPhone(Context ctx, String phone) {
		Uri phoneUri = Uri.parse("" + phone);

		Intent i = new Intent(Intent.ACTION_DIAL, phoneUri);
		ctx.startActivity(i);
	}

	public static void sendSms(Context ctx, String phone, String smsBody) {
		// Opens an SMS composer for phone through the smsto: scheme, with smsBody passed in the
		// sms_body extra.
		Uri smsToUri = Uri.parse(String.format("smsto:%s", phone));

		Intent i = new Intent(Intent.ACTION_SENDTO, smsToUri);
		i.putExtra("sms_body", smsBody);

		ctx.startActivity(i);
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// No active network gives null, which is reported as false.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static String getSdCardPath() {
		// Stays empty when storage is not mounted, so paths joined to it become relative.
		String path = "";
		if (isSdCardMounted()) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}
		return path;
	}

	/** 图片缓存的根目录，与 IMAGE_DIR 拼接使用 */
	public static String getImageCacheDir() {
		return getSdCardPath();
	}

	public static String getDisplayInfo(Context context, String delim) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return String.format(Locale.getDefault(), "", metrics.widthPixels, delim, metrics.heightPixels);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return networkInfo.isConnected();
	}

	public static String getPhoneNumber(Context ctx) {

		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			// Returns null when no TelephonyManager is available; the number itself may also be
			// null.
			return telManager.getLine1Number();
		}
		return null;
	}

	public static String getVersionName(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;

			// A missing versionName and any failed lookup both give "".
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		return version;
	}

	public static int getVersionCode(Context context) {
		int versionCode = 1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;

			// A reported 0 is mapped to 1, and the default of 1 also covers a failed lookup.
			if (versionCode == 0)
				return 1;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 取得设备id,取不到时用机型加生成的uuid
	 */
	public static String getDeviceId3(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Prepending "" turns a null id into the text "null", so the fallback below runs only when
		// getDeviceId returns an empty string.
		tmDevice = "" + tm.getDeviceId();
		if (TextUtils.isEmpty(tmDevice)) {
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// The ANDROID_ID hash forms the UUID's high half, and the device and SIM serial hashes
			// are combined into the low half; the result is prefixed with Build.MODEL.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String uniqueId = deviceUuid.toString();
			Log.d("debug", "uuid=" + uniqueId);
			tmDevice = Build.MODEL + uniqueId;
		}

		return tmDevice;
	}

	/**
	 * 取得mac地址
	 */
	public static String getMacAddress(Context context) {
		String strMacAddr = "";
		try {
			// Looks for the interface named wlan0, ignoring case; if it is missing, has no
			// hardware address, or any exception occurs, the result is "".
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

			NetworkInterface intf = null;
			for (Iterator<NetworkInterface> iterator = all.iterator(); iterator.hasNext();) {
				NetworkInterface next = iterator.next();

				if (next.getName().equalsIgnoreCase("wlan0")) {
					intf = next;
					break;
				}
			}

			if (intf == null) {
				return "";
			}

			byte[] buf = intf.getHardwareAddress();
			if (buf == null) {
				return "";
			}

			StringBuilder buffer = new StringBuilder();

			int len = buf.length;
			for (int i = 0; i < len; i++) {
				buffer.append(String.format("", buf[i]));
			}

			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}

			strMacAddr = buffer.toString();

		} catch (Exception e) {
		}

		return strMacAddr;
	}

	/**
	 * 取得设备的惟一id[优先imei,imei以0开头时用android_id,没有imei时用wifi的mac,取不到wifi信息则用android_id]
	 */
	public static String getDeviceUniqueId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();// 获取智能设备唯一编号

		// With no device id, the Wi-Fi MAC from the current connection info is used, or ANDROID_ID
		// when that info is null. An id beginning with '0' is replaced by ANDROID_ID, and an empty
		// id is returned as it is.
		if (deviceId == null) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				deviceId = wi.getMacAddress();
			} else {
				deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
		} else {
			boolean isEightCan = (deviceId.length() > 0 && deviceId.charAt(0) == '0');
			if (isEightCan) {
				deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
		}

		return deviceId;
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Width in pixels, taken from the display metrics of the context's resources.
		return dm.widthPixels;
	}

}
