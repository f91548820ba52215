/*
 * Adapts View clicks to a no-argument onClick; the final override means subclasses never see the
 * clicked view.
 */
package com.drarara.mobile.virtualcard.listener;

import android.view.View;

/**
 * 对话框“确定”类按钮的点击，实现无参的 onClick()
 */
public abstract class NegativetionListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		onClick();
	}

	public abstract void onClick();
}
