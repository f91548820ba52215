/*
 * Reads device and app facts: the package version code, the external storage state and paths, and
 * phone identifiers gated by the READ_PHONE_STATE check. DeviceInfo captures a TelephonyManager
 * and the version code once at construction, and each identifier getter rechecks the permission on
 * every call. getAppStoragePath prefers the app's external files directory, falls back to internal
 * storage, and finally falls back to the shared storage root.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

public class DeviceUtil2 {
	/**
	 * 获取应用当前版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws, so callers receive 0 instead of an exception.
		int versionCode = 0;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	
	/**
	 * 判断sdcard是否存在
	 */
	public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	
	public static DeviceInfo getDeviceInfo(Context context) {
		return new DeviceInfo(context);
	}
	
	/**
	 * 获取sdcard根目录
	 */
	public static String getSdcardPath() {
		String sdPath = "";
		if(isSdcardMounted()) {
			// The trailing separator lets callers append a file name directly; when storage is not
			// mounted the result is the empty string.
			sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}

		return sdPath;
	}
	
	public static boolean hasPhoneStatePermission(Context context) {
		// Below API 23 the default true stands, because runtime permission checks apply only from
		// 23 on; an exception thrown during the check also leaves it true.
		boolean hasState = true;
		try {
			if(Build.VERSION.SDK_INT >= 23) {
				hasState = ActivityCompat.checkSelfPermission(context,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return hasState;
	}
	
	public static class DeviceInfo {
		private Context context;
		private TelephonyManager telephonyManager;
		private int versionCode;

		public DeviceInfo(Context context) {
			this.context = context;
			// Fetched once here, so every getter reuses this manager; the version code is a
			// snapshot taken at construction.
			this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			this.versionCode = DeviceUtil2.getVersionCode(context);
		}
		
		public int getVersionCode() {
			return versionCode;
		}
		
		public String getSimSerialNumber() {
			try {
				if(DeviceUtil2.hasPhoneStatePermission(context)) {
					return telephonyManager.getSimSerialNumber();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		public String getDeviceId() {
			try {
				if(DeviceUtil2.hasPhoneStatePermission(context)) {
					String deviceId = telephonyManager.getDeviceId();
					// When the telephony id comes back empty, a DeviceIdGenerator value is
					// returned in its place.
					if (StringUtil.isEmpty(deviceId)) {
						deviceId = new DeviceIdGenerator(context).generate().toString();
					}
					return deviceId;
				}
				// without the permission the generated id is not returned
				new DeviceIdGenerator(context).generate().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	
	public static String getAppStoragePath(Context context) {
		String path = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
			|| !Environment.isExternalStorageRemovable()) {
				path = context.getExternalFilesDir(null).getAbsolutePath();
			} else {
				path = context.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This also covers getExternalFilesDir returning null: the getAbsolutePath call then
		// throws inside the try and leaves path null.
		if(StringUtil.isEmpty(path)) {
			path = getSdcardPath();
		}
		
		return path;
	}
}
