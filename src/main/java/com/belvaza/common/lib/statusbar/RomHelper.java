package com.belvaza.common.lib.statusbar;

import android.os.Build;

import com.belvaza.common.lib.toast.RomUtils;

/**
 * 识别手机系统（ROM）
 */
final class RomHelper {

	private RomHelper() {
	}

	static boolean isOppo() {
		return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
	}

	static boolean isFlyme() {
		return RomUtils.isFlyme();
	}

	/** ColorOS 的版本，如 "V3.0"；取不到时为空串 */
	static String getRomVersion() {
		String version = RomUtils.getSystemProperty("ro.build.version.opporom");
		return version == null ? "" : version;
	}
}
