/*
 * Shows the users who liked one post, whose id arrives as a long extra under SHARE_ID_KEY.
 * onCreate sets up the list and calls startRefresh. The refresh handler resets paging and calls
 * loadLikers, which sends shareId, lastId, currPage and pageSize through SchoolCircleRequest with
 * a PraiseListCallback that holds this activity. loadType records which gesture started the load,
 * so finishLoad stops the matching indicator. Tapping a row opens HomePageActivity for that
 * person's user id.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;
import com.belvaza.bbs.activity.HomePageActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.bbs.BbsPraiseListRequest;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 点赞人列表
 */
public class BbsLikerDetailActivity extends AppBaseActivity {
	
	public static final String SHARE_ID_KEY = "BUNDLE_KEY_SHAREID";
	
	private int pageSize = 10;
	XListView listView;
	TextView emptyView;
	PraisePersonAdapter adapter;
	int currPage = 1;
	private static final int TYPE_REFRESH = 1;
	private static final int TYPE_LOAD_MORE = 2;
	
	/**
	 * -1 means no load has started yet, so finishLoad then stops nothing.
	 */
	int loadType = -1;
	/**
	 * A refresh sends -1 here, together with currPage 1.
	 */
	long lastId = -1L;
	private long shareId;
	
	@Override
	protected int setContentViewId() {
		return R.layout.layout_comman_xlistview;
	}

	
	
	private void readIntentExtras() {
		if(getIntent().hasExtra(SHARE_ID_KEY)) {
			// The extra is read only when present, so a missing key keeps the previous shareId
			// rather than resetting it to 0.
			shareId = getIntent().getLongExtra(SHARE_ID_KEY, 0L);
		}
	}

	private void initView() {
		
		readIntentExtras();
		
		setTitleMessage("点赞的人");
		
		listView = (XListView) findViewById(R.id.xflash_list);

		
		listView.setDivider(getResources().getDrawable(R.color.listDivider));				
		listView.setDividerHeight(1);
		listView.setPadding(0, 10, 0, 0);
		// Load-more starts off, so the first page comes only from a pull or startRefresh.
		listView.setPullLoadEnable(false);
		emptyView = (TextView) findViewById(R.id.myText);
		adapter = new PraisePersonAdapter(getApplicationContext());
		listView.setAdapter(adapter);

		// 设置接口监听
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				currPage = 1;
				lastId = -1L;
				loadType = TYPE_REFRESH;
				loadLikers();
			}

			@Override
			public void onLoadMore() {
				loadType = TYPE_LOAD_MORE;
				loadLikers();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BbsPraisePersonInfo item = (BbsPraisePersonInfo) adapter.getItem(position);
				Intent intent = new Intent(BbsLikerDetailActivity.this, HomePageActivity.class);
				intent.putExtra("user_id", item.getUserId());
				startActivity(intent);
			}

		});
	}

	

	final void loadLikers() {
		BbsPraiseListRequest request = new BbsPraiseListRequest();
		request.setShareId(shareId);
		request.setLastId(lastId);
		request.setCurrPage(currPage);
		request.setPageSize(pageSize);
		new SchoolCircleRequest().sendRequest(request.getRequestMethod(), request.toJsonString(), new PraiseListCallback(this));
	}

	final void finishLoad() {
		if(loadType!=-1){
			switch (loadType) {
			case TYPE_REFRESH:
				listView.stopRefresh();
				break;
			case TYPE_LOAD_MORE:
				listView.stopLoadMore();
				break;
			}
		}
	}
	
	@Override
	protected void onCreate() {
		initView();
		// Needs initView to have run first, since listView is assigned there.
		listView.startRefresh();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // No load is started here; the new shareId is used by the next loadLikers call.
        readIntentExtras();
    }
}
