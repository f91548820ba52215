/*
 * Lets the user pick a topic: it loads hot topics when opened, searches by keyword one page at a
 * time, and returns the tapped topic's id and title as the activity result. Async callbacks, each
 * holding this activity, feed replies into showHotTopics and onSearchResult. currentPage and
 * keyword are shared state, and onSearchResult uses keyword to drop replies to an older query.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.bbs.TopicHotReqData;
import com.belvaza.rest.entities.bbs.TopicHotResult;
import com.belvaza.rest.entities.bbs.TopicItem;
import com.belvaza.rest.entities.bbs.TopicSearchReqData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

/**
 * 话题选择
 * 
 */
public class TopicSelectActivity extends AppBaseActivity {

	XListView listView;
	
	ProgressBar progressBar;
	/**
	 * Zero-based count of pages loaded; the request sends currentPage + 1, and 0 means a new
	 * search.
	 */
	int currentPage = 0;
	
	/**
	 * Page size for both the hot list and search requests.
	 */
	private int pageSize = 20;
	TopicSearchListAdapter adapter;
	/**
	 * The current search text; results whose key differs from it are dropped.
	 */
	String keyword;
	private SearchView searchView;

	private TextView hotTitleText;
	private LinearLayout progressLayout;
	TopicHotResult hotResult;
	private TopicSearchResult searchResult;
	

	public static Intent buildIntent(Context context) {
		return new Intent(context, TopicSelectActivity.class);
	}

	/**
	 * Requests one page of hot topics; TopicHotCallback gets the reply.
	 */
	private void loadHotTopics() {
		TopicHotReqData req = new TopicHotReqData();
		req.setPageSize(pageSize);
		SchoolCircleRequest comRequest = new SchoolCircleRequest();
		comRequest.requestAsync(req.getRequestMethod(), req.toJsonString(), new TopicHotCallback(this));
	}

	/**
	 * Returns RESULT_OK with the topic id and title as extras, then closes.
	 */
	void returnSelectedTopic(TopicItem item) {
		Intent intent = new Intent();
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getTitle());
		setResult(RESULT_OK, intent);
		finish();
	}

	void onSearchResult(TopicSearchResult result) {
		// Null results and replies for an older keyword are dropped, so a slow response cannot
		// overwrite a newer search.
		if ((!(result != null)) || (!(keyword.equals(result.getKey())))) {
			return;
		}

		progressBar.setVisibility(View.GONE);
		listView.stopLoadMore();
		// 只有当前小于配置的pageSize的时候才是加载全部了
		if ((result.getRows() != null) && (result.getRows().size() < result.getPageSize())) {
			// With pageSize 20, a page of 13 rows means no more pages, so load-more turns off; 20
			// rows keeps it on.
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		// Page 1 replaces the list and later pages append to it.
		if (result.getCurrPage() == 1) {
			adapter.setKeyword(result.getKey());
			if (result.isResult()) {
			} else {
				// When the search did not succeed, a placeholder with id -1 and the keyword
				// between # marks is put first.
				result.getRows().add(0, new TopicItem(-1l, "#" + keyword + "#"));
			}
			adapter.setFirstItemMarked(result.isResult());
			adapter.setItems(result.getRows());
		} else {
			// 把标记刷新
			adapter.setFirstItemMarked(result.isResult());
			adapter.addItems(result.getRows());
		}
	}

	/**
	 * Switches the list back to hot topics with no keyword, and clears it when there are no hot
	 * rows.
	 */
	final void showHotTopics() {
		hotTitleText.setText(R.string.topic_hot);
		progressLayout.setVisibility(View.GONE);
		adapter.setFirstItemMarked(true);
		adapter.setKeyword("");
		if ((hotResult != null) && (hotResult.getRows() != null) && (hotResult.getRows().size() > 0)) {
			adapter.setPhotosPath(hotResult.getPath());
			adapter.setItems(hotResult.getRows());
		} else {
			adapter.clearItems();
		}
	}

	final void searchTopics() {
		// Blank input, including only spaces, sends no request.
		if (TextUtils.isEmpty(keyword.trim())) {
			return;
		}
		hotTitleText.setText(R.string.topic_search_result);
		// The progress spinner shows only for the first page; later pages use the list's load-more
		// indicator.
		if (currentPage == 0) {
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
		TopicSearchReqData req = new TopicSearchReqData();
		// Server pages start at 1, so the zero-based counter is raised by one.
		req.setCurrPage(currentPage + 1);
		req.setPageSize(pageSize);
		req.setTitle(keyword);
		SchoolCircleRequest comRequest = new SchoolCircleRequest();
		comRequest.requestAsync(req.getRequestMethod(), req.toJsonString(), new TopicSearchCallback(this));
	}

	@Override
	public void finish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard before closing, using the token of a view in this window.
		imm.hideSoftInputFromWindow(hotTitleText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.finish();
	}

	@Override
	protected void onCreate() {
		setTitleMessage(R.string.topic_select);
		searchView = (SearchView)findViewById(R.id.searchView1);
		
		progressLayout = (LinearLayout) findViewById(R.id.layout_progressBar);
		progressLayout.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		listView = (XListView) findViewById(R.id.listview_topic);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new TopicSelectListListener(this));
		hotTitleText = (TextView) findViewById(net.drarara.pay.R.id.textView);
		
		searchView.setHint(getResources().getString(R.string.topic_search_hit));
		searchView.setOnSearchListener(new TopicSearchListener(this));
		adapter = new TopicSearchListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicSelectItemClickListener(this));
		
		// The hot list is the first content shown, before any search.
		loadHotTopics();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_topic_select;
	}

}
