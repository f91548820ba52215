/*
 * Declares an image request that is configured by option calls, started by load with a URL, and
 * delivered by into to a target.
 */
package com.belvaza.basebusiness.image.api;

import android.support.annotation.ColorInt;

public interface ImageLoader {
	void centerCrop(); //Circle crop transformation 
	void placeholder(int resId);
	void circleWithBorder(@ColorInt int borderColor, int borderWidth);
	void setProgressListener(ProgressListener listener);
	void into(Object target);
	void load(String url);
	void skipCache();
	void roundCorners(int radius);
	void blur(int radius);
}
