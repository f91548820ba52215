/*
 * Measures the soft keyboard on every global layout of the decor view. The height is the decor
 * height minus the visible frame height minus the status bar, and also minus the navigation bar on
 * API 20 and up; for example, 1920 - 1037 - 63 - 126 = 694 px. The keyboard counts as visible when
 * less than 80% of the decor height is visible. Only then are panelHeight and the stored
 * preference updated.
 */
package com.belvaza.emoji;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EmojiSoftKeyboardHelper helper;
	final View decorView;
	final Activity activity;
	KeyboardHeightListener(EmojiSoftKeyboardHelper helper, View decorView, Activity activity){
		this.helper = helper;
		this.decorView = decorView;
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		decorView.getWindowVisibleDisplayFrame(rect);
		int screenHeight = decorView.getHeight();
		int statusBarHeight = EmojiSoftKeyboardHelper.getStatusBarHeight(activity);
		int visibleHeight = rect.bottom - rect.top;
		int ksHeight = screenHeight - visibleHeight - statusBarHeight;
		// 处理底部导航栏
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			ksHeight -= EmojiSoftKeyboardHelper.getNavigationBarHeight(activity);
		}
		// Before layout the decor height is 0, so the division gives Infinity or NaN and the
		// keyboard counts as hidden.
		helper.keyboardVisible = (double)visibleHeight / screenHeight < 0.8;//通过可视高度判断软键面板是否显示
		if (helper.keyboardVisible) {
			helper.panelHeight = ksHeight;
			helper.preference.setSoftKeyHeight(ksHeight);
		}
	}
}
