/*
 * Shows a paged list of posts loaded through SchoolCircleRequest, with pull-to-refresh and
 * automatic loading near the end. onCreate builds the views, sets up the list and adapter, fires
 * the first load, wires listeners and registers a broadcast receiver. The receiver refreshes on
 * follow changes and removes rows when a post or user is shielded. The package-level fields are
 * shared state. The refresh, scroll and response helpers read and write currPage, lastId, loading,
 * hasMore and loadMode to coordinate paging.
 */
package com.belvaza.follow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.follow.adapter.BbsInfoAdapter;
import com.belvaza.follow.model.MyFollowListReqData;
import com.belvaza.interest.dialog.BbsMoreDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表
 */
public class MyFollowListActivity extends BaseActivity {

	/**
	 * loadMode holds one of these; stopLoading uses it to end the matching gesture, and the helper
	 * classes assign it as raw 0 or 1.
	 */
	private static final int MODE_REFRESH = 0;
	private static final int MODE_LOAD_MORE = 1;

	private TitleView titleView;
	XListView listView;
	TextView emptyText;
	ProgressBar progressBar;

	int loadMode;
	
	/**
	 * Id of the last row received; it is sent as a cursor only for pages after the first.
	 */
	long lastId;
	
	List<BbsInfoResult> items;
	BbsInfoAdapter adapter;

	private int pageSize = 20;
	/**
	 * Page number for the next request; it starts at 1 and refresh resets it to 1.
	 */
	int currPage = 1;
	boolean hasMore = true;
	/**
	 * Set while a load-more request is in flight, so scroll and pull triggers skip sending
	 * another; the response handler clears it.
	 */
	boolean loading = false;
	/**
	 * Created with the activity so that registerActionReceiver and onDestroy use the same
	 * instance.
	 */
	private BroadcastReceiver receiver = new MyFollowReceiver(this);

	private BbsInfoAdapter.BbsItemClickListener itemListener = new MyFollowItemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycarelist);

		initViews();
		initList();
		initListeners();
		
		registerActionReceiver();

	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		titleView =(TitleView)findView(R.id.tv_titleView);
		titleView.setTitle(getResources().getString(R.string.my_follow));
		listView = (XListView)findView(R.id.xflash_list);
		progressBar = (ProgressBar)findView(net.drarara.pay.R.id.progressBar);
		emptyText = (TextView)findView(R.id.myText);
		emptyText.setCompoundDrawablePadding(55);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
	}

	/**
	 * 根据id移除一个帖子条目
	 */
	private void removeBbsById(long bbsId) {
		adapter.removeById(bbsId);
	}

	/**
	 * 页面入口
	 */
	public static void start(Context context){
		context.startActivity(new Intent(context, MyFollowListActivity.class));
	}

	/**
	 * Package-level bridge so helper classes in this package can reach the private showMoreDialog.
	 */
	static void callShowMoreDialog(MyFollowListActivity activity, BbsInfoResult result) {
		activity.showMoreDialog(result);
	}

	private void showMoreDialog(BbsInfoResult result) {

		LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		BbsMoreDialog dialog = new BbsMoreDialog(
				MyFollowListActivity.this, false, false, result.getUserId() == loginUser.getId().longValue(), result.getIsShieldWhite());
		dialog.setActionListener(new ShieldActionListener(this, result));
		dialog.show();
	}




	private void initListeners() {
		titleView.getBackView().setOnClickListener(new MyFollowBackClickListener(this));
		listView.setOnScrollListener(new MyFollowScrollListener(this));
	}



	/**
	 * 某个用户屏蔽掉以后删除该用户发的帖子条目
	 */
	final void removeUserItems(long userId) {
		adapter.removeByUserId(userId);
	}

	/**
	 * Package-level bridge so the receiver can reach the private removeBbsById.
	 */
	static void callRemoveBbsById(MyFollowListActivity activity, long bbsId) {
		activity.removeBbsById(bbsId);
	}

	/**
	 * 初始化列表控件
	 */
	private void initList() {
		listView.setPullRefreshEnable(true);
		// Pull-to-load starts off; the response handler turns it on once a full page arrives.
		listView.setPullLoadEnable(false);
		items = new ArrayList<BbsInfoResult>();
		adapter = new BbsInfoAdapter(this);	
		adapter.setOnItemClickListener(itemListener);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new MyFollowRefreshListener(this));
		loadData();
	}

	/**
	 * 发送数据请求
	 */
	final void loadData() {

		MyFollowListReqData data = new  MyFollowListReqData();
		data.setCurrPage(currPage);
		data.setPageSize(pageSize);
		// Page 1 is sent without lastId; a later page sends the last id received. For example, if
		// the previous rows ended at id 57, the next request carries lastId 57.
		if (currPage > 1) {
			data.setLastId(lastId);
		}
		SchoolCircleRequest request = new SchoolCircleRequest();
		request.requestAsync(data.getRequestMethod(), data.toJsonString(),
				new MyFollowListResponseHandler(this));

	}

	/**
	 * 更新空项提示，无数据时显示
	 */
	final void updateEmptyView() {
		if (adapter.getCount() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止加载
	 */
	final void stopLoading() {
		// Only the gesture matching loadMode is stopped, so a refresh response does not end a
		// load-more footer, and the reverse.
		if (loadMode == MODE_REFRESH) {
			listView.stopRefresh();
		} else if (loadMode == MODE_LOAD_MORE) {
			listView.stopLoadMore();
		}
	}





	/**
	 * 注册广播接收关注取消关注
	 */
	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ATTENTION_BUTTON_DETAIL");
		filter.addAction(FollowAcivity.followMyAction);
		filter.addAction(FollowAcivity.myFollowAction);
		filter.addAction("action_shield_bbs");
		filter.addAction("action_shield_user");
		// Registered in onCreate and unregistered in onDestroy, so the receiver is active only
		// while the activity exists.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {

		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
