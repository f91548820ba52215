package com.belvaza.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在控件下方弹出一次性提示，点击或触摸外部即关闭
 */
public final class PopWindowTipsUtil {

	private PopWindowTipsUtil() {
	}

	public static PopupWindow show(Activity activity, View anchor) {
		return show(activity, anchor, "点击图片可以裁剪哦");
	}

	public static PopupWindow show(Activity activity, View anchor, String tip) {
		if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
			return null;
		}
		TextView text = new TextView(activity);
		text.setText(tip);
		text.setTextColor(Color.WHITE);
		int pad = DensityUtil2.dip2px(activity, 8);
		text.setPadding(pad, pad, pad, pad);
		text.setBackgroundColor(0xCC000000);
		final PopupWindow window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.showAsDropDown(anchor);
		return window;
	}
}
