/*
 * View helpers: convert dp to pixels, build a color state list from four colors, and show a
 * non-cancelable dialog whose title, message and button text come from a variable argument list.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;

public class UiUtil {
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
		// becomes 5 instead of 4.
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * 根据点击、点击时焦点、焦点、获取时焦点、背景颜色
	 */
	public static ColorStateList createColorStateList(int normalColor, int pressedColor,
			int focusedColor, int windowFocusedColor) {
		int[] colors = new int[] { pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor,
				normalColor };
		// ColorStateList uses the first state set the view matches, so pressed-and-enabled must
		// come before plain enabled, and the empty set at the end serves as the default.
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);

		return colorList;
	}
	
	/**
	 * 显示对话框，自定义标题、内容 及 确定按钮文字
	 */
	public static void showDialog(Context context, boolean showNegative,
			DialogInterface.OnClickListener listener, String... params) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);

		// One param is the message under the default title; two or more are the title, then the
		// message; a third replaces the positive button text.
		if (params.length == 1) {
			builder.setTitle("温馨提示");
			builder.setMessage(params[0]);
		} else if (params.length > 1) {
			builder.setTitle(params[0]);
			builder.setMessage(params[1]);
		}

		if (params.length < 3) {
			builder.setPositiveButton("确定", listener);
		} else {
			builder.setPositiveButton(params[2], listener);
		}
		builder.setCancelable(false);
		if (showNegative) {
			// Both buttons share one listener, which tells them apart by its which argument.
			builder.setNegativeButton("取消", listener);
		}
		AlertDialog customDialog = builder.show();
		customDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		customDialog.setCanceledOnTouchOutside(false);

	}
	
	public static void showAlert(Context context, String... params) {
		// The listener only dismisses the dialog, and no negative button is shown.
		showDialog(context, false, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, params);
	}
}
