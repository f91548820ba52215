/*
 * Base for page transformers: transformPage first runs an optional delegate transformer and then
 * the subclass's applyTransform, so any property that both of them set ends with the subclass's
 * value.
 */
package com.belvaza.bbs.transform;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 基础的PageTransformer类
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
	public static final float	halfRatio			= 0.5f;

	/**
	 * 真正执行view效果的方法
	 * 
	 * @param view
	 * @param position
	 */
	protected abstract void applyTransform(View view, float position);

	
	/** 委托对象，如果不为空，在当前的方法调用前调用 */
	protected ViewPager.PageTransformer delegate = NonPageTransformer.instance;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View view, float position) {
		// Skipped when null; by default it is NonPageTransformer's shared instance.
		if (delegate != null)
			delegate.transformPage(view, position);
		applyTransform(view, position);
	}
}
