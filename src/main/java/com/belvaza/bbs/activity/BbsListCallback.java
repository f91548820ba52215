package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.util.List;

/**
 * A page of the user's posts: the first page replaces the list (with the user's posts still being
 * published on top), later pages are added; the last post's id is kept for the next page.
 */
class BbsListCallback implements ResponseCallback {
	final HomePageActivity activity;

	BbsListCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<BbsIndexListResult> createResponseData() {
		return new BbsIndexListResponse();
	}

	@Override
	public void onSuccess(Object result) {
		List<BbsInfoResult> rows = result == null ? null : ((BbsIndexListResult) result).getRows();
		if (activity.currentPage == 1) {
			activity.bbsAdapter.clear();
			activity.addPendingBbs();
		}
		if (rows != null && rows.size() > 0) {
			activity.bbsAdapter.addAll(rows);
			activity.lastBbsId = rows.get(rows.size() - 1).getId();
			activity.currentPage++;
		}
		// The adapter shows the "end of the diary" line when the last page was short.
		activity.bbsAdapter.setItemCount(rows == null ? 0 : rows.size());
		activity.refreshUi();
	}

	@Override
	public void onFailure(String message) {
		activity.showToast(message);
		activity.refreshUi();
	}

	@Override
	public void onError(Exception e) {
		onFailure(e.getMessage());
	}
}
