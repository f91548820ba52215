package com.belvaza.common.lib.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏图标深浅：6.0 及以上用系统的浅色状态栏标志
 */
final class FlymeStatusBarHelper {

	private FlymeStatusBarHelper() {
	}

	static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		if (dark) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(flags);
		return true;
	}
}
