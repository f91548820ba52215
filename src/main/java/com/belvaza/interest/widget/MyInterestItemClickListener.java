/*
 * Click handler for one interest entry: each click reports the interest's id with the constant 2
 * through ClickLogReporter, then starts InterestHomeActivity with that interest's id and name,
 * using the widget's context for both.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.service.ClickLogReporter;

/**
 * 
 * 我的兴趣单项点击事件监听器
 * 
 */
class MyInterestItemClickListener implements View.OnClickListener {
	final MyInterestItemWidget widget;
	final InterestInfo interest;

	MyInterestItemClickListener(MyInterestItemWidget widget,
			InterestInfo interest) {
		super();
		this.widget = widget;
		this.interest = interest;
	}

	@Override
	public void onClick(View v) {
		new ClickLogReporter(widget.getContext()).logInterestClick(
				interest.getId(), 2);
		widget.getContext().startActivity(
				InterestHomeActivity.createIntent(widget.getContext(),
						interest.getId(), interest.getName()));
	}

}
