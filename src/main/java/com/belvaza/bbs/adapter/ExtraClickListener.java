/*
 * Forwards taps on the header's attention layout to the adapter's extraClickListener, and ignores
 * them while none is set.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

/**
 * 关注视图点击监听器
 */
class ExtraClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	ExtraClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.extraClickListener != null){
			adapter.extraClickListener.onClick(v);
		}
	}
}
