/*
 * Binds e-card notice items into reusable EcardNoticeItemView rows and shows a month group header
 * on the first row of each year-month.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.rest.entities.message.EcardNoticeItem;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class EcardNoticeItemAdapter extends ListDataAdapter<EcardNoticeItem>{

	public EcardNoticeItemAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns the last item's id, or 0 for a null or empty list.
	 */
	public long getLastItemId() {
		long id = 0;
		if(items != null && items.size() != 0) {
			id = items.get(items.size() - 1).getId();
		}
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rtv = convertView;
		if(rtv == null) {
			rtv = new EcardNoticeItemView(context);
		}
		EcardNoticeItemView itemView = (EcardNoticeItemView) rtv;
		EcardNoticeItem item = (EcardNoticeItem) getItem(position);
		itemView.bind(item);
		// show the month header only where the month changes
		if(position == 0) {
			itemView.setGroupVisible(true);
		} else {
			// Compares this item's year-month string with the previous row's; e.g. rows from
			// March, March and April show headers on rows 0 and 2 only. The list must be sorted by
			// time for each month to get a single header.
			EcardNoticeItem previousItem = (EcardNoticeItem) getItem(position - 1);
			String previosGroup = previousItem.getActiveTimeString("yyyy年MM月");
			if(item.getActiveTimeString("yyyy年MM月")
					.equals(previosGroup)) {
				itemView.setGroupVisible(false);
			} else {
				itemView.setGroupVisible(true);
			}
		}
		return rtv;
	}
}
