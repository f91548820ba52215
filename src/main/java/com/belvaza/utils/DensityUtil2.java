package com.belvaza.utils;

import android.content.Context;
import android.graphics.Point;
import android.nfc.NfcAdapter;
import android.util.DisplayMetrics;

import com.belvaza.support.SystemApplication;

/**
 * 尺寸换算与设备能力
 */
public final class DensityUtil2 {

	private DensityUtil2() {
	}

	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 屏幕宽高（像素）
	 */
	public static Point getScreenSize() {
		DisplayMetrics dm = SystemApplication.getInstance().getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 设备是否有 NFC 且已打开
	 */
	public static boolean isNfcEnabled() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(SystemApplication.getInstance());
		return adapter != null && adapter.isEnabled();
	}
}
