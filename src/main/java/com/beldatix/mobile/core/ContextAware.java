/*
 * Callback through which an object is given an Android Context to use.
 */
package com.beldatix.mobile.core;

import android.content.Context;

public interface ContextAware {
	void setContext(Context context);
}
