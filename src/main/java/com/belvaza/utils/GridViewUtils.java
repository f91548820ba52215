package com.belvaza.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 让嵌在列表里的 GridView 按内容撑开高度
 */
public final class GridViewUtils {

	private GridViewUtils() {
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int rows = (adapter.getCount() + numColumns - 1) / numColumns;
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			View item = adapter.getView(row * numColumns, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params == null) {
			return;
		}
		int spacing = rows > 1 ? gridView.getVerticalSpacing() * (rows - 1) : 0;
		params.height = totalHeight + spacing + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}
}
