/*
 * On every global layout pass, spreads the height left in the emoji grid beyond four rows of its
 * first cell over top and bottom padding and row spacing.
 */
package com.belvaza.emoji;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

class GridPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FaceRelativeLayout layout;
	final GridView gridView;

	GridPaddingListener(FaceRelativeLayout layout, GridView gridView) {
		this.layout = layout;
		this.gridView = gridView;
	}

	@Override
	public void onGlobalLayout() {
		int height = gridView.getMeasuredHeight();
		View child = null;
		// Before any cell exists there is no row height to measure, so nothing is changed.
		if (gridView.getChildCount() > 0) {
			child = gridView.getChildAt(0);
		} else {
			return;
		}
		int childHeight = child.getMeasuredHeight();

		int blankHeight = height - childHeight * 4;
		if (blankHeight > 0) {
			// When more than half the grid is blank, e.g. height 600 and row 60 give blank 360,
			// padding is 90 and spacing 60; otherwise, e.g. height 400 gives blank 160, both are
			// 32.
			if (blankHeight > height / 2) {
				int paddingSize = blankHeight / 4;
				gridView.setPadding(0, paddingSize, 0, paddingSize);
				paddingSize = blankHeight / 2 / 3;
				gridView.setVerticalSpacing(paddingSize);
			} else {
				int paddingSize = blankHeight / 5;
				gridView.setPadding(0, paddingSize, 0, paddingSize);
				gridView.setVerticalSpacing(paddingSize);
			}
		}
	}
}
