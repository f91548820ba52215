package com.belvaza.interest.adapter;

import android.view.View;

/**
 * Passes a row position to the circle listener. Clicks are ignored when no listener is set.
 */
class CirclePositionClickListener implements View.OnClickListener{
	final InterestCircleAdapter adapter;
	final int position;
	CirclePositionClickListener(InterestCircleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position);
		}
	}
}
