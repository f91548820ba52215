/*
 * Binds app notice items into list rows, reusing recycled AppNoticeListItemView instances, and
 * reports the id of the last item in the list.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.rest.entities.message.AppNoticeItem;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class AppNoticeAdapter extends ListDataAdapter<AppNoticeItem> {

	public AppNoticeAdapter(Context context) {
        super(context);
	}

	/**
	 * Returns the last item's id, or 0 when the list is null or empty; e.g. items with ids 7, 5, 3
	 * give 3.
	 */
	public long getLastItemId() {
		long id = 0;
		if (items != null && items.size() != 0) {
			id = items.get(items.size() - 1).getId();
		}
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rtv = convertView;
		if(rtv == null) {
			// A new row view is built only when no recycled view is passed in; otherwise the old
			// view is reused and every field is overwritten below.
			rtv = new AppNoticeListItemView(context);
		}
		AppNoticeListItemView itemView = (AppNoticeListItemView) rtv;
		AppNoticeItem item = (AppNoticeItem) getItem(position);
		itemView.setIcon(item.getIcon());
		itemView.setContent(item.getContent());
		itemView.setAppName(item.getAppName());
		itemView.setTime(item.getSendTime());
		// The arrow shows when the item has a schema or a URL, and is hidden only when both are
		// null or empty.
		if(TextUtils.isEmpty(item.getSchema()) && TextUtils.isEmpty(item.getUrl())) {
			itemView.setArrowVisible(false);
		} else {
			itemView.setArrowVisible(true);
		}
		return rtv;
	}
}
