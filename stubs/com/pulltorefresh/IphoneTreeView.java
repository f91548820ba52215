// Stand-in for the Ultra-Pull-To-Refresh widgets, which no registry serves: an ExpandableListView with a pinned group header view.
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView {
	private View headerView;

	public IphoneTreeView(Context context) {
		super(context);
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		this.headerView = view;
	}

	public View getHeaderView() {
		return headerView;
	}
}
