// Stand-in for SwipeBackLayout, which no registry serves: window translucency is left as it is.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public final class Utils {
	private Utils() {
	}

	public static void convertActivityToTranslucent(Activity activity) {
	}

	public static void convertActivityFromTranslucent(Activity activity) {
	}
}
