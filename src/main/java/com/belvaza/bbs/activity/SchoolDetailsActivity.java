/*
 * Screen listing one school's circle posts, with the school card on top, loaded page by page
 * through SchoolCircleRequest. loadPage sends the page number, page size and id of the last post
 * shown. showPage clears the list on page 1, appends rows, remembers the last id and allows
 * loading more only after a full page. Pull-to-refresh goes back to page 1, and the loading flag
 * keeps load-more from firing while a request is pending.
 */
package com.belvaza.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatix.common.view.XListView;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.adapter.SchoolDetailsAdapter;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.model.GetSchoolDetailsReqData;
import com.belvaza.bbs.model.GetSchoolDetailsResponseData;
import com.belvaza.bbs.model.SchoolDetailsResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.qhus.R;

import java.util.List;

/**
 * A school's circle: the school's card on top and its posts below, page by page; a post opens
 * its detail.
 */
public class SchoolDetailsActivity extends BaseActivity {
    /**
     * Extra key for the school's customer id; start writes it, onCreate reads it with -1 when
     * absent.
     */
    static final String EXTRA_CUSTOMER_ID = "customerId";
    /**
     * Rows asked per page; a page with fewer rows than this is taken as the last.
     */
    static final int PAGE_SIZE = 20;

    XListView listView;
    SchoolDetailsAdapter adapter;
    long customerId;
    /**
     * Page being requested; 1 means the list is replaced rather than extended.
     */
    int currentPage = 1;
    /**
     * Id of the last post shown, sent as a paging cursor; refresh resets it to 0.
     */
    long lastId;
    /**
     * Set by loadPage and cleared by both success and failure.
     */
    boolean loading;

    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, SchoolDetailsActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details);
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, -1);

        findViewById(R.id.iv_school_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView) findViewById(R.id.list_school_details);
        adapter = new SchoolDetailsAdapter(this);
        adapter.setItemClickListener(new SchoolDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BbsInfoResult infoResult) {
                Intent intent = new Intent(SchoolDetailsActivity.this, BbsNoteDetailActivity.class);
                intent.putExtra("bbsId", infoResult.getId());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page shows whether more rows exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                lastId = 0;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // A pending request blocks load-more so the page number is not raised twice for
                // one load.
                if (!loading) {
                    currentPage++;
                    loadPage();
                }
            }
        });
        loadPage();
    }

    final void loadPage() {
        loading = true;
        GetSchoolDetailsReqData req = new GetSchoolDetailsReqData();
        req.setCustomerId(customerId);
        req.setCurrPage(currentPage);
        req.setPageSize(PAGE_SIZE);
        req.setLastId(lastId);
        new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new ResponseCallback() {
            @Override
            public ResponseData<SchoolDetailsResult> createResponseData() {
                return new GetSchoolDetailsResponseData();
            }

            @Override
            public void onSuccess(Object result) {
                showPage((SchoolDetailsResult) result);
            }

            @Override
            public void onFailure(String message) {
                // Both indicators are stopped because the request does not record whether refresh
                // or load-more started it.
                loading = false;
                listView.stopRefresh();
                listView.stopLoadMore();
                showToastMessage(message);
            }

            @Override
            public void onError(Exception e) {
                onFailure(e.getMessage());
            }
        });
    }

    final void showPage(SchoolDetailsResult result) {
        loading = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        // A null result still stops the indicators but leaves the list and paging unchanged.
        if (result == null) {
            return;
        }
        if (result.getCustomer() != null) {
            adapter.setSchoolInfo(result.getCustomer());
        }
        if (currentPage == 1) {
            adapter.clear();
        }
        List<BbsInfoResult> rows = result.getRows();
        if (rows != null && rows.size() > 0) {
            adapter.addAll(rows);
            lastId = rows.get(rows.size() - 1).getId();
        }
        // Example: 20 rows enable load-more; 7 rows, an empty page or null rows disable it as the
        // last page.
        listView.setPullLoadEnable(rows != null && rows.size() >= PAGE_SIZE);
        adapter.notifyDataSetChanged();
    }
}
