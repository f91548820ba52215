/*
 * Receives the paged apply list for InterestApplyListActivity and merges it into the activity's
 * adapter. createResponseData supplies the parser and onSuccess casts the parsed result.
 * onApplyListReceived then stops the loading indicator, toggles pull-to-load, records the current
 * page and fills the adapter. Failures and exceptions only show a toast.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestCircleUserApplyResponseData;
import com.belvaza.interest.model.InterestCircleUserApplyResult;
import com.belvaza.net.ResponseCallback;

class ApplyListDataCallback implements ResponseCallback {

	final InterestApplyListActivity activity;
	
	ApplyListDataCallback(InterestApplyListActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public ResponseData<InterestCircleUserApplyResult> createResponseData() {
		return new InterestCircleUserApplyResponseData();
	}

	@Override
	public void onSuccess(Object info) {
		onApplyListReceived((InterestCircleUserApplyResult) info);
	}

	@Override
	public void onFailure(String err) {
		activity.showToast(err);
	}

	@Override
	public void onError(Exception ex) {
		onFailure(ex.getMessage());
	}
	
	public void onApplyListReceived(InterestCircleUserApplyResult info) {
		// 停止提示
		activity.stopLoading();
		
		if (info != null) {
			// 设置是否有更多数据
			if (info.getRows() != null
					&& info.getRows().size() >= activity.pageSize) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}

			activity.pageIndex = info.getCurrPage();

			if (info.getRows() != null) {
				// Notifications are held back during clear and addAll so the list redraws once, at
				// notifyDataSetChanged.
				activity.applyAdapter.setNotifyOnChange(false);
				// 根据状态来区分加刷新和加载更多
				if (activity.refreshState == 1) {
					activity.applyAdapter.clear();
				}
				activity.applyAdapter.addAll(info.getRows());
				activity.applyAdapter.notifyDataSetChanged();
			}
		}

		// Runs even when info is null, so the empty view always reflects what the adapter holds.
		activity.updateEmptyView();
	}
	
}
