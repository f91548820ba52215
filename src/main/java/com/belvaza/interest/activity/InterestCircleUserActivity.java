/*
 * Screen that lists the members of one interest circle with pull-to-refresh. onCreate reads the
 * circle id, then setupViews wires the back and refresh listeners to this activity, installs the
 * members adapter and starts a refresh at once. loadMembers asks InterestMemberApi for members
 * from offset onward. stopLoading ends the animation that matches loadState, and updateEmptyView
 * shows the empty label when the adapter holds nothing.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.interest.adapter.InterestCircleMembersAdapter;
import com.belvaza.interest.business.InterestMemberApi;
import com.belvaza.interest.model.InterestCircleUserResut;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

/**
 * 成员列表
 */
public class InterestCircleUserActivity extends BaseActivity {

	private TitleView titleView;
	
	/**
	 * createIntent and onCreate both use this key, so the id written by one is the one read by the
	 * other.
	 */
	private static String EXTRA_INTEREST_ID = "";
	
	/**
	 * 刷新列表
	 */
	private static final int STATE_REFRESH = 0;

	/**
	 * 加载更多
	 */
	private static final int STATE_LOAD_MORE = 1;
	
	XListView listView;
	
	InterestCircleMembersAdapter memberAdapter;
	
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Defaults to 0, which equals STATE_REFRESH, so stopLoading stops the refresh animation until
	 * another state is set.
	 */
	int loadState;	
	
	InterestCircleUserResut userResult;
	
	private TextView emptyView;

	/**
	 * 圈子id
	 */
	private long interestId = 0;
	
	public static Intent createIntent(Context context, long interestId) {
		Intent intent = new Intent(context, InterestCircleUserActivity.class);
		intent.putExtra(EXTRA_INTEREST_ID, interestId);
		return intent;
	}
	
	/**
	 * 加载下一页
	 */
	long offset = 0;	

	private void setupViews() {
		titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackButton().setVisibility(View.VISIBLE);
        titleView.getBackButton().setOnClickListener(new CircleUserBackListener(this));
		emptyView = findView(R.id.tv_empty);
        listView = findView(R.id.listview_interest);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new CircleUserRefreshListener(this));
        memberAdapter = new InterestCircleMembersAdapter(this);
        listView.setAdapter(memberAdapter);
        // onCreate reads interestId before calling setupViews, so the id is already set when this
        // refresh starts.
        listView.startRefresh();
    }

    /**
     * 加载数据
     */
    final void loadMembers() {
        // With offset 0, the first call asks for the first 20 members. A new API object, given
        // this activity, is made on each call.
        new InterestMemberApi(this).getCircleMembers(interestId, offset, 20, new CircleUserDataCallback(this));
	}

    final void updateEmptyView() {
        if(memberAdapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
    }

    final void stopLoading() {
        if(loadState == STATE_REFRESH) {
			listView.stopRefresh();
		} else if(loadState == STATE_LOAD_MORE) {
			listView.stopLoadMore();
		}
    }

  //------life cycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_list_member);
		// Falls back to -1 when the extra is missing; either way the field's initial 0 is
		// overwritten.
		interestId = getIntent().getLongExtra(EXTRA_INTEREST_ID, -1);
		setupViews();
	}
}
