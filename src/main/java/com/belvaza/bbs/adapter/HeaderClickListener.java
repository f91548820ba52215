/*
 * Forwards taps on the header's fans layout to the adapter's headerClickListener; with none set,
 * the tap is ignored.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

/**
 * 粉丝视图点击监听器
 */
class HeaderClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	HeaderClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.headerClickListener != null){
			adapter.headerClickListener.onClick(v);
		}
	}
}
