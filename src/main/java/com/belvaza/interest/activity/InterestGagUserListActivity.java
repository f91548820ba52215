/*
 * Shows the muted members of one interest circle in a pull-to-refresh list. onCreate reads the
 * circle id and initViews starts a refresh right away. requestGagUsers sends the current cursor
 * and page size as a JSON request and logs it. finishLoad and updateEmptyView stop the matching
 * loading indicator and switch the empty view; loadMode and lastId are the state these calls
 * share.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.adapter.BannedUserAdapter;
import com.belvaza.interest.model.InterestCircleBannedReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

public class InterestGagUserListActivity extends BaseActivity {
    public static final String INTEREST_ID_KEY = "interest_id";

    private TitleView titleView;

    private TextView emptyView;

    XListView listView;

    BannedUserAdapter gagUserAdapter;

    int pageSize = 20;

    /**
     * Paging cursor sent with each request; 0 requests the first page.
     */
    long lastId = 0;

    /**
     * Selects which indicator finishLoad stops; the default of 0 matches neither mode, so nothing
     * stops.
     */
    int loadMode;

    private long interestId;

    private static final int REFRESH_MODE = 1;

    private static final int LOAD_MORE_MODE = REFRESH_MODE + 1;

    public static Intent createIntent(Context context, long interestId) {
        Intent intent = new Intent(context, InterestGagUserListActivity.class);
        intent.putExtra(INTEREST_ID_KEY, interestId);
        return intent;
    }

    private void initViews() {
        titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.setTitle("禁言成员");
        titleView.getBackView().setOnClickListener(new GagUserBackListener(this));

        emptyView = (TextView) findView(R.id.tv_empty);
        listView = (XListView) findView(R.id.xListView1);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled, so only pull-to-refresh can ask for data at first.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new GagUserRefreshListener(this));

        gagUserAdapter = new BannedUserAdapter(this);
        listView.setAdapter(gagUserAdapter);

        listView.startRefresh();
    }

    final void requestGagUsers() {
        InterestCircleBannedReqData requestData = new InterestCircleBannedReqData();
        requestData.setCircleId(interestId);
        requestData.setLastId(lastId);
        requestData.setPageSize(pageSize);

        // The request is converted to JSON twice, once for the asynchronous file log and once for
        // the request body.
        String log = "---调用禁言用户列表接口  入参：" + requestData.toJsonString();
        Logger2.writeFileAsync(log);

        SchoolCircleRequest request = new SchoolCircleRequest();
        request.requestAsync(requestData.getRequestMethod(),
                requestData.toJsonString(),
                new GagUserListCallback(this));
    }

    /**
     * Stops only the indicator for the current mode, for example stopLoadMore when loadMode is 2.
     */
    final void finishLoad() {
        if (loadMode == REFRESH_MODE) {
            listView.stopRefresh();
        } else if (loadMode == LOAD_MORE_MODE) {
            listView.stopLoadMore();
        }
    }

    final void updateEmptyView() {
        // Checks the adapter's count, so it must run after the adapter has taken the new data.
        if (gagUserAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_apply_list);

        // Defaults to -1 when the extra is missing, and is set before initViews starts the
        // refresh.
        interestId = getIntent().getLongExtra(INTEREST_ID_KEY, -1);

        initViews();
    }
}
