/*
 * Jumps the emoji pager without animation to page firstGroupCount when the current page lies
 * outside [firstGroupCount, firstGroupCount + lastGroupCount).
 */
package com.belvaza.emoji;

import android.view.View;

class PageStartClickListener implements View.OnClickListener {

	final FaceRelativeLayout layout;

	PageStartClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// For example, with counts 2 and 3, taps on pages 2 to 4 do nothing, while pages 0, 1 or 5
		// jump to page 2.
		if (layout.currentPage < layout.firstGroupCount || layout.currentPage >= layout.firstGroupCount + layout.lastGroupCount) {
			layout.selectPage(layout.firstGroupCount);
			layout.currentPage = layout.firstGroupCount;
			layout.viewPager.setCurrentItem(layout.currentPage, false);
		}
	}

}
