/*
 * Screen listing the interest circles a given user has joined. start() passes the user id and sex
 * as extras. onCreate reads them, builds the views, sends a paged request through
 * SchoolCircleRequest with OthersListDataCallback, binds the listeners and registers a receiver
 * for the leave broadcast. parseCircleList turns a raw JSON array into InterestCircleModle items
 * and switches the empty view and load-more state. The package-visible fields currPage, pageSize,
 * refreshType and listView are open to the helper classes in this package.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.adapter.InterestCircleAdapter;
import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModle;
import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModleShare;
import com.belvaza.interest.model.OthersInterestReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户加入的兴趣圈列表
 */
public class InterestOthersListActivty extends BaseActivity {
	// ------------------------------------------------------------------------
	private static final int REFRESH_PULL_DOWN = 0;
	/**
	 * refreshType holds one of these two values, and stopRefresh uses it to end the matching
	 * XListView animation.
	 */
	private static final int REFRESH_LOAD_MORE = 1;
	// ------------------------------------------------------------------------
	InterestOthersListActivty activity;
	// ------------------------------------------------------------------------
	private TitleView titleView;
	/**
	 * Fetched from BeanFactoryHelper in onCreate. initViews compares its id with userId to choose
	 * the title.
	 */
	private LoginUserResult loginUser;
	ProgressBar progressBar;
	TextView emptyView;
	InterestCircleAdapter adapter;

	/**
	 * One-based page index sent with each request. pageSize 20 is also the threshold
	 * parseCircleList uses to decide whether load-more stays on.
	 */
	int currPage = 1;
	int pageSize = 20;
	int refreshType;
	// 查看的圈子的拥有者
	private long userId;
	// 圈子列表的数据
	List<InterestCircleModle> circleList = new ArrayList<InterestCircleModle>();
	// 性别
	private String sex;
	/**
	 * 列表视图
	 */
	XListView listView;
	/**
	 * 列表项点击事件
	 */
	public InterestCircleAdapter.OnCircleClickListener adapterListener = new OthersListItemActionListener(
			this);

	/**
	 * Registered in onCreate for "action_interest_leave".
	 */
	private BroadcastReceiver leaveReceiver = new InterestLeaveReceiver(this);

	List<InterestCircleModle> parseCircleList(String data) {
		List<InterestCircleModle> resultList = null;
		// A literal "[]" payload hides the list, shows the empty view and returns null rather than
		// an empty list.
		if ("[]".equals(data)) {// 返回"[]"说明没有数据
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			resultList = new ArrayList<InterestCircleModle>();
			JSONArray jsonArray = JSONArray.parseArray(data);
			// A short page turns load-more off: 12 items with pageSize 20 disable it, while a full
			// 20 keeps it enabled.
			if (jsonArray != null && jsonArray.size() > 0) {
				// 解析成功、处理刷新数据
				if (jsonArray.size() < pageSize) {
					// 如果不足页容量则关闭加载更多
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = JSONObject.parseObject(jsonArray
							.getString(i));
					InterestCircleModle model = new InterestCircleModle();
					// Each element is re-parsed from its string form and its fields are copied one
					// by one. getHeadImage supplies the first entry of the headImage array.
					model.setHeadImage(getHeadImage(json));
					model.setId(json.getLong("id"));
					model.setName(json.getString("name"));
					model.setPath(json.getString("path"));
					model.setShareCount(json.getInteger("shareCount"));
					model.setUserCount(json.getInteger("userCount"));
					model.setShareTitle(json.getString("shareTitle"));
					model.setUserTitle(json.getString("userTitle"));
					model.setUserType(json.getInteger("userType"));
					model.setOpen(json.getBoolean("open"));

					// 处理圈子最新动向
					InterestCircleModleShare share = new InterestCircleModleShare();
					JSONObject shObject = JSONObject.parseObject(json
							.getString("share"));
					if (shObject != null) {
						share.setId(shObject.getLong("id"));
						share.setContent(shObject.getString("content"));
						share.setIsadmin(shObject.getBoolean("isAdmin"));
		
						model.setShare(share);
					} else {
						model.setShare(null);
					}

					resultList.add(model);
				}

			} else {
				// 无数据
				if (currPage == 1 && jsonArray == null) {
					// Only an unparsable array on page 1 shows the empty view and returns null. An
					// empty array, or an unparsable later page, returns the empty list allocated
					// above and leaves the views unchanged.
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					resultList = null;
				}
			}
		}
		return resultList;
	}

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.tv_titleView);
		// Viewing your own circles gives the "me" title. Otherwise the title depends on sex
		// matching the male label resource; any other value, including null, falls back to the
		// female title.
		if (userId == loginUser.getId()) {
			titleView.setTitleText(getResources().getString(R.string.interest_me_interest));
		}else if (getResources().getString(R.string.follow_sex_man).equals(sex)) {
			titleView.setTitleText(getResources().getString(R.string.interest_he_interest));
		} else {
			titleView.setTitleText(getResources().getString(R.string.interest_her_interest));
		}
		titleView.getRightButton().setVisibility(View.GONE);
		titleView.getTitleLayout().setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		progressBar = (ProgressBar) findView(net.drarara.pay.R.id.progressBar);
		emptyView = (TextView) findView(R.id.myText);
		listView = (XListView) findView(R.id.xflash_list);
		// Both pull gestures start disabled, and parseCircleList re-enables load-more once a full
		// page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// activity is assigned in onCreate before initViews runs, and this call depends on that.
		// The adapter wraps the circleList field itself.
		adapter = new InterestCircleAdapter(activity.getApplicationContext(),
				circleList);
		adapter.setItemClickListener(adapterListener);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new OthersRefreshListener(this));

	}

	public static void start(Context context, long userId, String sex) {
		Intent itn = new Intent(context, InterestOthersListActivty.class);
		// These extra keys must match the ones read back in onCreate.
		itn.putExtra("userid", userId);
		itn.putExtra("sex", sex);
		context.startActivity(itn);
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		OthersInterestReqData data = new OthersInterestReqData();
		data.setUserId(userId);
		data.setCurrPage(currPage);
		data.setPageSize(pageSize);

		SchoolCircleRequest request = new SchoolCircleRequest();
		request.sendRequest(data.getRequestMethod(), data.toJsonString(),
				new OthersListDataCallback(this));
	}

	private void bindListeners() {
		titleView.getBackButton().setOnClickListener(new OthersListBackListener(this));
		listView.setOnItemClickListener(new OthersListItemClickListener(this));
	}

	/**
	 * 暂停刷新
	 */
	final void stopRefresh() {
		if (refreshType == REFRESH_PULL_DOWN) {
			listView.stopRefresh();
		} else if (refreshType == REFRESH_LOAD_MORE) {
			listView.stopLoadMore();
		}
	}

	private void registerLeaveReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_interest_leave");
		registerReceiver(leaveReceiver, filter);
	}

	/**
	 * 取得圈子的头像
	 * 
	 */
	public String getHeadImage(JSONObject json) {
		// The headImage value is re-parsed from its string form as a JSON array. Its first element
		// is returned, and an empty array gives null.
		JSONArray jsonArray = JSONArray.parseArray(json.get("headImage")
				.toString());
		if (jsonArray != null && jsonArray.size() > 0) {
			return jsonArray.get(0).toString();
		} else {
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest_others_list);
		activity = InterestOthersListActivty.this;
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getLongExtra("userid", -1);
			sex = intent.getStringExtra("sex");
		}
		loginUser = BeanFactoryHelper.getInstance()
				.getBean(LoginUserResult.class);
		// initViews needs the content view and loginUser set above. bindListeners needs the
		// titleView and listView that initViews assigns.
		initViews();
		loadData();
		bindListeners();
		registerLeaveReceiver();

	}

}
