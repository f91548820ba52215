/*
 * Jumps the emoji pager without animation to page firstGroupCount + lastGroupCount (e.g. 2 + 3
 * gives page 5) when the current page is before it, updating selectPage, currentPage and the pager
 * together.
 */
package com.belvaza.emoji;

import android.view.View;

class PageEndClickListener implements View.OnClickListener {
	final FaceRelativeLayout layout;

	PageEndClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.currentPage < layout.firstGroupCount + layout.lastGroupCount) {
			layout.selectPage(layout.firstGroupCount + layout.lastGroupCount);
			layout.currentPage = layout.firstGroupCount + layout.lastGroupCount;
			layout.viewPager.setCurrentItem(layout.currentPage, false);
		}
	}

}
