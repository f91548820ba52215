// Stand-in for the Bugly crash report SDK, whose served AAR has an empty classes.jar: crashes are not reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
	private CrashReport() {
	}

	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
