/*
 * Forwards taps on the cover image to the adapter's ActionListener, which takes no view; taps are
 * dropped while none is set.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

/**
 * 背景图片点击监听器
 */
class HeaderActionClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	HeaderActionClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if(adapter.actionListener != null){
			adapter.actionListener.onClick();
		}
	}
}
