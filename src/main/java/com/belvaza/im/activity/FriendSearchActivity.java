/*
 * Searches friends on the server by name, twenty per page, and lists the results in a
 * FriendListAdapter with delete and select enabled. search resets paging to the first page and
 * keeps the keyword, then requestSearch sends the current page; FriendSearchLoadTask handles the
 * reply, and the helper listener classes call back in. Leaving by the system back or the title
 * back always sets RESULT_OK.
 */
package com.belvaza.im.activity;

import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.my.MyHy002ReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

public class FriendSearchActivity extends AppBaseActivity {

	SearchView searchView;

	FriendListAdapter adapter;
	XListView resultList;

	String keyword;

	/**
	 * The page number sent with each request, reset to 1 by every new search.
	 */
	int page = 1;
	int pageSize = 20;

	Handler handler = new Handler(
			new FriendSearchHandlerCallback(this));

	private void initViews() {
		searchView = (SearchView) findViewById(R.id.searchView1);
		searchView.setHint("");
		searchView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

		((Button) findViewById(R.id.btn_find)).setOnClickListener(
				new FriendSearchButtonClickListener(this));
		searchView
				.getEditText()
				.setOnEditorActionListener(
						new FriendSearchEditorActionListener(this));

		resultList = (XListView) findViewById(R.id.listView);
		adapter = new FriendListAdapter(this);
		adapter.setDeletable(true);
		adapter.setSelectable(true);
		resultList.setAdapter(adapter);
		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(false);

		resultList
				.setXListViewListener(new FriendSearchRefreshListener(this));
		resultList.setOnItemClickListener(new FriendSearchItemClickListener(this));
	}

	/**
	 * 搜索
	 */
	final void search(String name) {

		// An empty name leaves the previous keyword, page and results untouched.
		if (StringUtils.isNotEmpty(name)) {
			page = 1;
			this.keyword = name;
			requestSearch(keyword);
		}
	}

	/**
	 * 请求远程搜索
	 */
	final void requestSearch(String name) {
		MyHy002ReqData req = new MyHy002ReqData();
		req.setName(name);
		req.setCurrPage(page);
		req.setPageSize(pageSize);

		requestRemoteText(req, this, new FriendSearchLoadTask(this));
	}

	@Override
	protected boolean onBackClick() {
		setResult(RESULT_OK);

		return super.onBackClick();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onCreate() {

		setTitleMessage("");
		initViews();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_friend_search;
	}
}
