/*
 * Click handler that ignores the clicked view and starts SearchActivity from the owning widget's
 * context.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.basebusiness.activity.SearchActivity;

/**
 * 
 * 搜索兴趣点击监听器
 * 
 */
class SerachInterestClickListener implements View.OnClickListener {
	final SerachInterestWidget widget;

	SerachInterestClickListener(SerachInterestWidget widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		SearchActivity.start(widget.getContext());
	}

}
