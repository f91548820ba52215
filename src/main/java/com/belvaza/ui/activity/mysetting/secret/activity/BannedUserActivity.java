/*
 * Lists the shielded users in a paged XListView and lets each one be removed. ListRefreshListener
 * sets loadMode and the lastShieldId cursor, then requestShieldUsers fetches pageSize rows.
 * ShieldUserListHandler stops the animation, fills the adapter and calls updateEmptyView.
 * ShieldUserSelectHandler and ShieldUserRemoveHandler carry out removal. These helpers share state
 * through the package-visible fields here.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.mysetting.secret.adapter.ShieldUserAdapter;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.FetchShieldUserService;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;

public class BannedUserActivity extends BaseActivity {

    /**
     * These are the two loadMode values. ListRefreshListener writes the literals 0 and 1, so these
     * constants must stay equal to them.
     */
    private static final int MODE_REFRESH   = 0;
    private static final int MODE_LOAD_MORE = 1;
	
    private TitleView   titleView;
    XListView listView;
    private TextView    emptyView;
    ShieldUserAdapter adapter;
    /**
     * This is the paging cursor: the shield id of the last row received. It is reset to 0 on
     * refresh and set by ShieldUserListHandler from each non-empty page.
     */
    long lastShieldId = 0;
    int pageSize = 20;
    long totalCount;    //成员总数
    ArrayList<ShieldUser> shieldUsers = new ArrayList<ShieldUser>();
    int loadMode;   //标记是下拉刷新还是上拉加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_shield);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.setTitle("");
        emptyView = (TextView) findView(R.id.tv_empty);

        View backView = titleView.getBackView();
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new BackClickListener(this));

        listView = (XListView) findView(R.id.listview_shield);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a full page has arrived.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ListRefreshListener(this));
        adapter = new ShieldUserAdapter(this);
        adapter.setActionListener(new ShieldUserSelectHandler(this));
        listView.setAdapter(adapter);
        listView.startRefresh();   //自动刷新
    }

    /**
     * 请求数据<br/>
     */
    final void requestShieldUsers() {
        FetchShieldUserService service = new FetchShieldUserService(this);
        service.fetchShieldUsers(lastShieldId, pageSize, new ShieldUserListHandler(this));
    }

    /**
     * 如果数据为空，显示空白界面<br/>
     */
    final void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止listView刷新动画<br/>
     */
    final void stopListRefresh() {
        // Only the animation that matches the current loadMode is stopped; any other value stops
        // neither.
        if (loadMode == MODE_REFRESH) {
            listView.stopRefresh();
        } else if (loadMode == MODE_LOAD_MORE) {
            listView.stopLoadMore();
        }
    }
}
