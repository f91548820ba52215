/*
 * Handles the reply to deleting one notice. On success it drops the row at the stored position
 * from the activity's adapter, refreshes the list, updates the notice cache, toggles the empty
 * view and shows a toast.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

import java.util.List;

class DeleteNoticeCallback extends TextProgressTaskCallback<DefaultResResult> {
	final NewFriendNoticeActivity activity;
	final int position;

	DeleteNoticeCallback(NewFriendNoticeActivity activity,
			final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String json) {
		return new DefaultResponseData();
	}

	protected void onDeleteSuccess(DefaultResResult result) {
		List items = this.activity.adapter.getItems();
		int i = this.position;
		items.remove(i);
		this.activity.adapter.notifyDataSetChanged();
		i = this.position;
		int j = this.activity.pageSize;
		// The cache is re-saved only for positions below pageSize. With pageSize 20, deleting row
		// 5 re-saves it but deleting row 25 does not.
		if (i < j) {
			this.activity.saveCachedNotices();
		}
		i = this.activity.adapter.getItems().size();
		if (i > 0) {
			// 8 is View.GONE and 0 is View.VISIBLE, so the empty view appears only once no items
			// are left.
			this.activity.emptyView.setVisibility(8);
		} else {
			this.activity.emptyView.setVisibility(0);
		}
		this.activity.showToastMessage("删除成功");
	}

	@Override
	protected void success(DefaultResResult result) {
		onDeleteSuccess(result);
	}
}
