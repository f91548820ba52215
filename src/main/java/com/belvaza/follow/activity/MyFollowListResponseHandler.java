/*
 * Applies list responses to MyFollowListActivity. On success it replaces the rows on page 1 or
 * appends them later, records the last row id, decides from the row count whether more pages exist
 * and updates the empty hint. On failure it shows a toast and ends the loading state.
 */
package com.belvaza.follow.activity;

import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.follow.model.MyFollowListResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;

class MyFollowListResponseHandler  implements ResponseCallback {
	final MyFollowListActivity owner;

	MyFollowListResponseHandler(MyFollowListActivity owner){
		this.owner = owner;
	}

	public void handleResult(BbsIndexListResult result) {
		owner.loading = false;
		owner.progressBar.setVisibility(View.GONE);
		owner.stopLoading();
		if (result != null) {
			// currPage 1 means a first load or a refresh, so the adapter gets the new list instead
			// of appending to the old one.
			if (owner.currPage == 1) {
				owner.items = result.getRows();
				owner.adapter.setItems(owner.items);
			} else {
				owner.adapter.appendItems(result.getRows());
			}

			if (result.getRows() != null && result.getRows().size() > 0) {
				owner.lastId = result.getRows().get(result.getRows().size() - 1).getId();
			}
			// A short page ends paging. With a page size of 20, a response of 15 rows sets hasMore
			// false and disables pull-to-load. A response of 20 rows keeps pull-to-load on and
			// advances currPage.
			if (result.getRows() == null
					|| result.getRows().size() == 0
					|| result.getRows().size() < result.getPageSize()) {
				owner.listView.setPullLoadEnable(false);
				// load more mode
				if (owner.loadMode == 1) {
					owner.listView.setFooterHint(owner.getResources().getString(R.string.follow_my_more));
				}
				owner.hasMore = false;
			} else {
				owner.hasMore = true;
				owner.listView.setPullLoadEnable(true);
				owner.currPage++;
			}
			owner.updateEmptyView();
		}
	}

	@Override
	public ResponseData<BbsIndexListResult> createResponseData() {
		return new MyFollowListResponseData();
	}

	@Override
	public void onError(Exception error) {
		onFailure(error.getMessage());
	}

	@Override
	public void onFailure(String errorMsg) {
		owner.loading = false;
		owner.showToast(errorMsg);
		// The retry footer text is set only when rows are already shown and more pages were
		// expected.
		if (owner.adapter.getCount() > 0 && owner.hasMore) {
			owner.listView.setFooterText("加载失败，点击重试");
		}
		owner.progressBar.setVisibility(View.GONE);
		owner.stopLoading();
		owner.updateEmptyView();
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((BbsIndexListResult)result);
	}
}
