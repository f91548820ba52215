/*
 * Array adapter for pay-way rows that tracks one selected position, starting at 0. Each row is a
 * PayWayListItemWidget bound to its item and marked selected when its position equals that index.
 */
package com.belvaza.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.ecard.widget.PayWayListItemWidget;

public class PayWayAdapter extends ArrayAdapter<Object> {

	private int selectedIndex = 0;
	
	public PayWayAdapter(Context context) {
		super(context, 0);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Does not notify the list, so rows already on screen keep their old selection until they are
	 * redrawn.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view is cast straight to PayWayListItemWidget, since this adapter only ever
		// creates that type.
		if (convertView == null) {
			view = new PayWayListItemWidget(getContext());
		} else {
			view = convertView;
		}
		PayWayListItemWidget widget = (PayWayListItemWidget) view;
		widget.bindData(getItem(position));
		widget.setSelected(selectedIndex == position);
		return view;
	}
	
}
