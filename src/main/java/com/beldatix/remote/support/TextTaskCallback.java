/*
 * Reports task failures to the user by showing the message as a toast.
 */
package com.beldatix.remote.support;

import com.belvaza.ui.widget.ToastUtils;

public abstract class TextTaskCallback<T> extends AbstractTaskCallback<T> {
	
	@Override
	protected void failed(String message) {
		ToastUtils.showToast(getContext(), message);
	}
	
}
