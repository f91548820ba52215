/*
 * Converts dp to pixels and builds color and drawable state lists.
 */
package com.drarara.mobile.virtualcard.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 界面尺寸换算与状态选择器
 */
public class ViewUtil {

	public static int dip2px(Context context, float dp) {
		// Adds 0.5 before truncating, to round, e.g. 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 选中（checked）时用 selected 颜色，其余用 normal */
	public static ColorStateList createColorStateList4Check(int normal, int selected) {
		// The first matching state wins and the empty set matches everything, so the empty set
		// must stay last.
		int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} };
		return new ColorStateList(states, new int[] { selected, normal });
	}

	/**
	 * 由资源 id 组成的背景选择器：按下、获得焦点、不可用；某个 id 为 -1 时不设该状态
	 */
	public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused,
			int idUnable) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
		Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
		Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
		Drawable unable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
		// Pressed and focused entries come before the plain enabled entry because
		// StateListDrawable takes the first match; added later, the enabled entry would hide them.
		if (pressed != null) {
			bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		}
		if (focused != null) {
			bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
		}
		if (normal != null) {
			bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		}
		if (unable != null) {
			// The empty state set catches whatever is left, which here is a disabled view, so it
			// is added last.
			bg.addState(new int[] {}, unable);
		}
		return bg;
	}
}
