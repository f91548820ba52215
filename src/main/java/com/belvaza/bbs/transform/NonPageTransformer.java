/*
 * Minimal transformer whose only effect is a fixed scaleX of 0.999; one shared instance serves as
 * the default delegate.
 */
package com.belvaza.bbs.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 空效果类，用于避免不必要对象的创建
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
	public static final ViewPager.PageTransformer	instance	= new NonPageTransformer();

	@Override
	public void transformPage(View view, float position) {
		view.setScaleX(0.999f);// 固定的微小缩放
	}

}
