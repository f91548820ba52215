/*
 * Keeps the Last-Modified value of each downloaded image in a named preference store, keyed by the
 * image's save path. setContext must run first, because the store is created there and is null
 * until then.
 */
package com.beldatix.remote.image;

import android.content.Context;

import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.support.DefaultVariable;

/**
 * 图片下载时间偏好设置
 */
public class ImageModifiedPreference implements ContextAware {
	private static final String PREFS_NAME = "com.beldatix.image.pref";
	private Variable preferences = null;
	
	public String getLastModified(String key) {
		// Passes an empty default for a path with no stored time.
		return preferences.getString(key, "");
	}
	
	public void setLastModified(String key, String value) {
		preferences.putString(key, value);
	}

	@Override
	public void setContext(Context context) {
		preferences = new DefaultVariable(context, PREFS_NAME);
	}
}
