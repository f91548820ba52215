/*
 * Detects MIUI and Flyme builds from system properties and chooses a toast implementation
 * accordingly. MIUI is detected from build.prop keys, Flyme from the build display ID. showToast
 * uses the platform Toast on those two and DefaultToast everywhere else.
 */
package com.belvaza.common.lib.toast;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 提供一些和Rom定制商或厂商手机息息相关的方法
 */
public class RomUtils {

	private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
	private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
	private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

	/**
	 * 获取系统的属性值
	 */
	public static String getSystemProperty(String propName) {
		// Runs the getprop shell command and returns its first output line. The result is null on
		// an IOException or when the command prints nothing.
		BufferedReader bufferedReader = null;
		String property = null;
		try {
			Process process = Runtime.getRuntime().exec(
					"getprop " + propName);
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()), 1024);
			property = bufferedReader.readLine();
			bufferedReader.close();
		} catch (IOException e) {
			return null;
		} finally {
			if (null != bufferedReader) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		return property;
	}

	/**
	 * 显示常规的Toast，在Flyme或MIUI系统中使用系统的Toast
	 */
	public static void showToast(Context context, String msg) {
		// A null context shows nothing.
		if (null != context) {
			if (isFlyme() || isMiui()) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			} else {
				DefaultToast.makeText(context, msg, DefaultToast.SHORT_DURATION)
						.show();
			}
		}
	}

	/**
	 * 判断是否是魅族手机
	 */
	public static boolean isFlyme() {
		// The lower-case check also matches IDs such as "Flyme 6". An empty or missing property
		// means the device is not treated as Flyme.
		String incrementVersion = getSystemProperty("ro.build.display.id");
		if (!TextUtils.isEmpty(incrementVersion)) {
			if (incrementVersion.contains("flyme")
					|| incrementVersion.toLowerCase().contains("flyme")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMiui() {
		boolean rt = false;
		Properties properties = new Properties();
		try {
			properties.load(new FileInputStream(new File(Environment
					.getRootDirectory(), "build.prop")));
			// Any one of the three keys is enough. A build.prop that cannot be read leaves the
			// result false.
			rt = properties.getProperty(MIUI_VERSION_CODE_KEY, null) != null
					|| properties.getProperty(MIUI_VERSION_NAME_KEY, null) != null
					|| properties.getProperty(MIUI_STORAGE_KEY, null) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

}
