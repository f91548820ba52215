/*
 * Forwards taps on the header avatar to the adapter's AttentionClickListener, which takes no view;
 * nothing happens while it is unset.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

class HomePageInfoClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	HomePageInfoClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if(adapter.attentionClickListener != null){
			adapter.attentionClickListener.onClick();
		}
	}
}
