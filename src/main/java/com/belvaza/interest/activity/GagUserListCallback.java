/*
 * Handles one page of the banned-user list for InterestGagUserListActivity.
 * InterestCircleBannedResponseData parses each response, and handleBannedList updates the paging
 * state, the adapter and the empty view. GagUserRefreshListener sets loadMode and lastId before
 * each request.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.interest.model.InterestCircleBannedResponseData;
import com.belvaza.interest.model.InterestCircleBannedResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class GagUserListCallback implements ResponseCallback {
    final InterestGagUserListActivity activity;

	GagUserListCallback(InterestGagUserListActivity activity) {
    	this.activity = activity;
	}
	
	public void handleBannedList(InterestCircleBannedResult result) {
		Logger2.debug("---调用禁言用户列表接口成功---");
		activity.finishLoad();
		if (result != null) {
			if (result.getRows() != null
					&& result.getRows().size() >= activity.pageSize) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}
			if (result.getRows() != null) {
				if (result.getRows().size() > 0) {
					// The id of the last row becomes the cursor that the next load-more request
					// continues from.
					activity.lastId = ((InterestCircleBanned) result.getRows().get(result.getRows().size() - 1)).getId();
				}
				// Notification is paused so the clear and addAll redraw the list only once, at the
				// notifyDataSetChanged below. Mode 1 (refresh) replaces the rows and other modes
				// append.
				activity.gagUserAdapter.setNotifyOnChange(false);
				if (activity.loadMode == 1) {
					activity.gagUserAdapter.clear();
				}
				activity.gagUserAdapter.addAll(result.getRows());
				activity.gagUserAdapter.notifyDataSetChanged();
			}
		}
		activity.updateEmptyView();
	}

	@Override
	public ResponseData<InterestCircleBannedResult> createResponseData() {
		return new InterestCircleBannedResponseData();
	}

	@Override
	public void onError(Exception exception) {
		onFailure(exception.getMessage());
	}

	@Override
	public void onFailure(String msg) {
		activity.showToastMessage(msg);
	}

	@Override
	public void onSuccess(Object arg0) {
		handleBannedList((InterestCircleBannedResult) arg0);
	}

}
