/*
 * Remote callback for paged friend search. Results for page 1 replace the list, and later pages
 * are added to the end. Error, failure and empty responses post message 0 to the activity's
 * handler so the load-more state can be ended.
 */
package com.belvaza.im.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.MyHy002ResponseData;
import com.belvaza.rest.entities.my.MyHy002Result;

class FriendSearchLoadTask extends TextTaskCallback {

	final FriendSearchActivity activity;

	FriendSearchLoadTask(FriendSearchActivity activity) {
		this.activity = activity;
	}

	protected void handleResult(MyHy002Result received) {
		if (activity.page == 1) {
			activity.adapter.setItems(received.getData());
		}else{
			activity.adapter.addItems(received.getData());
		}
		// An empty page forces a redraw of the list.
		if (received.getData().size() == 0) {
			activity.adapter.notifyDataSetChanged();
		}
		// A page shorter than pageSize is the last one. With pageSize 20, 20 results enable
		// load-more and advance page, while 7 results disable it and leave page as it is.
		if (received.getData() == null || received.getData().size() == 0|| received.getData().size()<activity.pageSize) {
			activity.resultList.stopLoadMore();
			activity.resultList.setPullLoadEnable(false);
		} else {
			activity.resultList.stopLoadMore();
			activity.resultList.setPullLoadEnable(true);
			activity.page = activity.page + 1;
		}
	}

	@Override
	protected ResponseData<MyHy002Result> createResponseData(String jsonResult) {
		return new MyHy002ResponseData();
	}


	@Override
	protected void success(Object data) {
		handleResult((MyHy002Result) data);
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected void failed(String message) {
		super.failed(message);
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		activity.handler.sendEmptyMessage(0);
	}

}
