/*
 * Returns the emoji pager to page 0 without animation when the current page is at or after
 * firstGroupCount; earlier pages are left as they are.
 */
package com.belvaza.emoji;

import android.view.View;

class ResetPageClickListener implements View.OnClickListener {

	final FaceRelativeLayout layout;

	ResetPageClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.currentPage >= layout.firstGroupCount) {
			layout.selectPage(0);
			layout.currentPage = 0;
			layout.viewPager.setCurrentItem(0, false);
		}
	}
}
