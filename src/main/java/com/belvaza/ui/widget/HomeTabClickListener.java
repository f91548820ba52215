/*
 * Handles a click on a bottom tab. It reads the tab index from the clicked view's tag, reports the
 * click with the item's text and the current time, then switches the HomeTabView to that index.
 */
package com.belvaza.ui.widget;

import android.view.View;

import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

class HomeTabClickListener implements View.OnClickListener {
	final HomeTabView tabView;
	final HomeTabViewItemView itemView;

	HomeTabClickListener(HomeTabView v, HomeTabViewItemView iv) {
		this.tabView = v;
		this.itemView = iv;
	}

	@Override
	public void onClick(View v) {
		// The tag must be set and hold a decimal integer; otherwise parseInt throws
		// NumberFormatException. A null tag becomes the text "null".
		int i = Integer.parseInt(String.valueOf(v.getTag()));
		new ClickLogReporter().logBottomTabClick(itemView.getText().toString(), System.currentTimeMillis(), i);
		Logger2.debug("点击了tab项：" + i);
		tabView.setCurrentTab(i);
	}
}
