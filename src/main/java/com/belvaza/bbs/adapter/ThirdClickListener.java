/*
 * Forwards taps on the header's interest layout to the adapter's thirdClickListener, and does
 * nothing while it is null.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

/**
 * 兴趣视图点击监听器
 */
class ThirdClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	ThirdClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.thirdClickListener != null){
			adapter.thirdClickListener.onClick(v);
		}
	}
}
