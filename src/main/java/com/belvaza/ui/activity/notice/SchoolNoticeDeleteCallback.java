/*
 * Finishes deleting a school notice once the server confirms. It removes the item at the saved
 * position, redraws the list, rewrites the cache when the removed item lay within the first page,
 * and shows a success toast.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SchoolNoticeDeleteCallback extends TextProgressTaskCallback {
	final SchoolNoticeActivity activity;

	private final  int position;

	SchoolNoticeDeleteCallback(SchoolNoticeActivity appNoticeActivity, int position) {
		activity = appNoticeActivity;
		this.position = position;
	}

	protected void handleDeleteResult(DefaultResResult defaultResResult) {
		activity.adapter.getItems().remove(position);
		activity.adapter.notifyDataSetChanged();
		// The cache is rewritten only when position is below pageSize; e.g. with pageSize 20,
		// deleting position 5 recaches and deleting position 25 does not.
		if (position < activity.pageSize) {
			activity.cacheNotices();
		}

		activity.showToastMessage("删除成功");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String text) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object data) {
		handleDeleteResult((DefaultResResult)data);
	}
}
