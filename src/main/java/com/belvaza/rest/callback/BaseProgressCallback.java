/*
 * Adds no behavior of its own: the Context constructor passes straight to
 * TextProgressTaskCallback, and the no-argument one relies on the implicit super call.
 */
package com.belvaza.rest.callback;

import android.content.Context;

import com.beldatix.remote.support.TextProgressTaskCallback;

/**
 * 请求期间显示进度框、失败时提示消息的回调
 */
public abstract class BaseProgressCallback<T> extends TextProgressTaskCallback<T> {

	public BaseProgressCallback() {
	}

	public BaseProgressCallback(Context context) {
		super(context);
	}
}
