/*
 * Animates the cover image back to imageHeight after a pull. Each run trims a fifteenth of the
 * current height and reposts itself on the same Handler until the height equals imageHeight.
 */
package com.belvaza.bbs.adapter;

import android.os.Handler;
import android.view.ViewGroup;

/**
 * 收缩头部视图
 */
class CollapseRunnable implements Runnable {

	final HomePageAdapter adapter;

	final Handler handler;

	CollapseRunnable(HomePageAdapter adapter,Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (adapter.infoView != null
				&& adapter.infoView.getLayoutParams() != null) {
			ViewGroup.LayoutParams params = adapter.infoView
					.getLayoutParams();
			// The step uses integer division. For example, 600 with imageHeight 300 goes 600, then
			// 560, then 523, and a step passing 300 is clamped to it, which ends the loop.
			params.height -= (params.height / 15);
			if (params.height < adapter.imageHeight) {
				params.height = adapter.imageHeight;
			}
			adapter.infoView.setLayoutParams(params);
			if (params.height > adapter.imageHeight) {
				handler.post(this);
			}
		}
	}
}
