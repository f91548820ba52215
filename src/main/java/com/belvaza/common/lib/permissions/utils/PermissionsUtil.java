/*
 * Checks and requests runtime permissions. requestPermissions calls permissionGranted at once when
 * every permission is already held. Otherwise it stores the callback in CALLBACKS under a nanoTime
 * key and starts PermissionActivity with the key, the permissions and a tip. The activity calls
 * takeCallback, which removes the entry. It also checks whether the camera can be opened and opens
 * the app's settings page.
 */
package com.belvaza.common.lib.permissions.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限：已授予时直接回调，否则经 PermissionActivity 申请后回调。
 */
public final class PermissionsUtil {

	private static final Map<String, PermissionCallback> CALLBACKS = new HashMap<String, PermissionCallback>();

	private PermissionsUtil() {
	}

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns true for an empty array, so a request with no permissions goes straight to
	 * permissionGranted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (!hasPermission(context, permission)) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Context context, int tipResId, PermissionCallback callback,
			String... permissions) {
		// Resolves the resource id to text before the request is made, so an unknown id throws
		// here.
		requestPermissions(context, context.getString(tipResId), callback, permissions);
	}

	public static void requestPermissions(Context context, String tip, PermissionCallback callback,
			String... permissions) {
		if (hasPermissions(context, permissions)) {
			callback.permissionGranted(permissions);
			return;
		}
		String key = String.valueOf(System.nanoTime());
		synchronized (CALLBACKS) {
			CALLBACKS.put(key, callback);
		}
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(PermissionActivity.EXTRA_KEY, key);
		intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
		intent.putExtra(PermissionActivity.EXTRA_TIP, tip);
		// The flag is always added, because the context may be an Application or a Service and not
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static PermissionCallback takeCallback(String key) {
		synchronized (CALLBACKS) {
			return CALLBACKS.remove(key);
		}
	}

	/**
	 * 摄像头是否可以打开（部分机型未授权时打开失败）
	 */
	public static boolean isCameraEnable() {
		Camera camera = null;
		try {
			// Camera.open() returns null when there is no back-facing camera, so that case also
			// gives false. The finally block releases any camera it did open, so the check never
			// keeps hold of it.
			camera = Camera.open();
			return camera != null;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}

	public static void openPermissionSettings(Context context) {
		// Opens the system details page for this app's own package.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
