/*
 * A layout that slides up from one own height below into place and back down again. shown makes
 * repeated show or hide calls do nothing.
 */
package com.drarara.mobile.ncp.ble.watchdata.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 从底部滑入、滑出的浮层
 */
public class FloatingLayerView extends LinearLayout {

	private static final long DURATION_MS = 500;
	private boolean shown = false;

	public FloatingLayerView(Context context) {
		super(context);
	}

	public FloatingLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 从自身高度处滑到原位 */
	public void showLayer() {
		if (!shown) {
			shown = true;
			setVisibility(VISIBLE);
			// Uses the current height, so a view not yet laid out has height 0 and does not
			// visibly slide.
			ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0f).setDuration(DURATION_MS).start();
		}
	}

	/** 向下滑出自身高度 */
	public void hideLayer() {
		if (shown) {
			shown = false;
			// The view stays VISIBLE after sliding out; only translationY moves it off.
			ObjectAnimator.ofFloat(this, "translationY", 0f, getHeight()).setDuration(DURATION_MS).start();
		}
	}
}
