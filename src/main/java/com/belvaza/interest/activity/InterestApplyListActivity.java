/*
 * Screen that lists the applications to join one interest circle and lets the user approve or
 * reject each one. onCreate reads the circle id from the launching intent, builds the views and
 * starts a pull-to-refresh. setupViews gives the refresh, back and item-action listeners this
 * activity. The package-private methods do four jobs: request a page, submit a decision, stop
 * whichever list animation is running, and toggle the empty label.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.interest.adapter.InterestCircleApplyAdapter;
import com.belvaza.interest.business.AuditApi;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

/**
 * 审批列表
 */
public class InterestApplyListActivity extends BaseActivity {

	/**
	 * Key under which createIntent stores the circle id and onCreate reads it back.
	 */
	public static final String EXTRA_INTEREST_ID = "interest_id";

    /**
     * 刷新列表
     */
    private static final int STATE_REFRESH = 1;
    /**
     * 加载更多
     */
    private static final int STATE_LOAD_MORE = 2;


    /**
     * 每页获取条数
     */
    int pageSize =  20;

	private TextView emptyView;

    /**
     * 当前已经加载过的页数信息
     */
    int pageIndex = 0;

    /**
     * 刷新状态
     */
    int refreshState;

    XListView listView;

    /**
     * 申请的圈子id
     */
    long interestId;

    /**
     * 申请列表数据adapter
     */
    InterestCircleApplyAdapter applyAdapter;

    /**
     * 申请业务Api
     */
    private AuditApi applyBusiness;

    /**
     * Stores the id as a long to match the getLongExtra in onCreate, which falls back to -1 when
     * the extra is missing.
     */
    public static Intent createIntent(Context context, long interestId) {
        Intent intent = new Intent(context, InterestApplyListActivity.class);
        intent.putExtra(EXTRA_INTEREST_ID, interestId);
        return intent;
    }


    private void setupViews() {
		TitleView titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackButton().setVisibility(View.VISIBLE);
        titleView.getBackButton().setOnClickListener(new ApplyListBackListener(this));
		emptyView = findView(R.id.tv_empty);
        listView = findView(R.id.xListView1);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled, so only pull-to-refresh can trigger loading until something
        // enables it.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ApplyListRefreshListener(this));
        applyAdapter = new InterestCircleApplyAdapter(this);
        applyAdapter.setApplyListener(new ApplyItemActionListener(this));
        listView.setAdapter(applyAdapter);
    }

	/**
	 * 提交审批
     *
	 * @param apply
	 * @param isAgree
	 */
    final void reviewApply(InterestCircleUserApply apply, final boolean isAgree, String reason) {
        // auditUsers takes its ids as an array, so the single apply id is wrapped in a one-element
        // Long array. The callback receives the same apply and decision.
        applyBusiness.auditUsers(new Long[] { apply.getId() }, isAgree, reason,
                new ApplyResultCallback(InterestApplyListActivity.this, apply, isAgree));

	}

    /**
     * 加载申请数据
     */
    final void loadApplies() {
        // Pages are requested one-based. With pageIndex still 0 (nothing loaded yet), this asks
        // for page 1 with pageSize 20 items.
        applyBusiness.getAuditMembers(pageSize, pageIndex + 1, interestId, new ApplyListDataCallback(this));
    }

    final void stopLoading() {
        // refreshState picks which animation to stop. Any other value, such as the initial 0,
        // stops neither.
        if(refreshState ==  STATE_REFRESH) {
			listView.stopRefresh();
		} else if(refreshState ==  STATE_LOAD_MORE) {
			listView.stopLoadMore();
		}
	}

    /**
     * 更新空数据提示标签
     */
    final void updateEmptyView() {
        // Reads the adapter's current count, so call this after the adapter's data changes.
        if (applyAdapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
    }

	//------life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_apply_list);
        interestId = getIntent().getLongExtra(EXTRA_INTEREST_ID, -1);
        setupViews();
        // Created before startRefresh so that loadApplies and reviewApply find it already set.
        applyBusiness = new AuditApi();
        // 获取申请列表
        listView.startRefresh();
    }
}
