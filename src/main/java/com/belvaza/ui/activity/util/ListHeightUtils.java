/*
 * Sets a GridView's or ListView's layout height to the summed measured heights of its items plus
 * the gaps between them. Both methods return unchanged when there is no adapter, measure freshly
 * created item views, and write the total into the existing layout params.
 */
package com.belvaza.ui.activity.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class ListHeightUtils {

	public static void setGridViewHeight(GridView mGridView) {

		ListAdapter mGridViewAdapter = mGridView.getAdapter();
		if (mGridViewAdapter == null)
			return;

		Class cGridView = mGridView.getClass();
		int mRequestedNumColumns = 0;
		int mRequestedHorizontalSpacing = 0;

		// The column count and spacing are read reflectively from fields declared on mGridView's
		// runtime class; if the lookup throws, the trace is printed and both stay 0.
		try {
			Field fmRNC = cGridView
					.getDeclaredField("mRequestedNumColumns");
			fmRNC.setAccessible(true);
			mRequestedNumColumns = (Integer) fmRNC.get(mGridView);

			Field fmRHS = cGridView.getDeclaredField("mRequestedHorizontalSpacing");
			fmRHS.setAccessible(true);
			mRequestedHorizontalSpacing = (Integer) fmRHS.get(mGridView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int mTotalHeight = 0;
		int mItemCount = mGridViewAdapter.getCount();
		// Rows are items divided by columns, rounded up: 7 items in 3 columns give 7 / 3 = 2, plus
		// 1 for the remainder, so 3 rows.
		int mYCount = mItemCount % mRequestedNumColumns > 0 ? 
				(mItemCount / mRequestedNumColumns + 1) : (mItemCount / mRequestedNumColumns);
				
		View mItemView = null;
		for (int i = 0; i < mYCount; i++) {

			mItemView = mGridViewAdapter.getView(i, null, mGridView);
			// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
			mItemView.measure(0, 0);

			mTotalHeight += mItemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams mGridViewParams = mGridView.getLayoutParams();
		// Spacing is added once per gap: 3 rows with spacing 10 add 20.
		mGridViewParams.height = mTotalHeight + mRequestedHorizontalSpacing * (mYCount - 1);
		mGridView.setLayoutParams(mGridViewParams);
	}

	public static void setListViewHeight(ListView mListView) {
		ListAdapter mListViewAdapter = mListView.getAdapter();
		if (mListViewAdapter == null)
			return;
		int mTotalHeight = 0;
		int mItemCount = mListViewAdapter.getCount();
		View mItemView = null;
		for (int i = 0; i < mItemCount; i++) {
			mItemView = mListViewAdapter.getView(i, null, mListView);
			mItemView.measure(0, 0);

			mTotalHeight += mItemView.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams mListViewParams = mListView.getLayoutParams();
		// Dividers sit only between items: 4 items of 50 with a divider of 2 give 200 + 2 × 3 =
		// 206.
		mListViewParams.height = mTotalHeight + mListView.getDividerHeight() * (mListViewAdapter.getCount() - 1);
		mListView.setLayoutParams(mListViewParams);
		
	}
}
