/*
 * Shows the app notice list. onCreate builds an XListView with loading-more off, hands this
 * activity to the refresh and item-click helper objects, and puts the list straight into its
 * refresh state. loadNotices asks for a page of PAGE_SIZE notices, with the starting point chosen
 * by refreshMode, and gives the answer to an AppNoticeCallback. finishLoading, updateEmptyView and
 * clearUnread are the package-level hooks for closing out a load. handleNoticeClick opens a tapped
 * notice.
 */
package com.belvaza.ui.activity.notice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.message.AppNoticeItem;
import com.belvaza.rest.entities.message.AppNoticeReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Notices that apps sent to the user, newest first, 20 a page. A notice with a scheme or an
 * address opens it when tapped. Opening the list clears the app notice badge.
 */
public class AppNoticeActivity extends AppBaseActivity {

    static final int PAGE_SIZE = 20;

    XListView listView;
    AppNoticeAdapter adapter;
    TextView emptyView;
    /** 1 while refreshing from the top, 2 while loading the next page. */
    int refreshMode = 1;

    public static Intent createIntent(Context context) {
        return new Intent(context, AppNoticeActivity.class);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("应用通知");
        emptyView = getViewById(R.id.myText);
        listView = getViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        // Loading more is off at the start, so only pull-to-refresh works until something turns it
        // on.
        listView.setPullLoadEnable(false);
        adapter = new AppNoticeAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new AppNoticeRefreshListener(this));
        listView.setOnItemClickListener(new AppNoticeItemClickListener(this));
        // Triggers the list's refresh state right away rather than waiting for the user to pull.
        listView.startRefresh();
    }

    final void loadNotices() {
        AppNoticeReqData reqData = new AppNoticeReqData();
        reqData.setPageSize(PAGE_SIZE);
        // A refresh sends lastId 0 for the newest page. Loading more sends the id of the last row
        // shown, so the next 20 follow it. Any refreshMode other than 2 counts as a refresh.
        reqData.setLastId(refreshMode == 2 ? adapter.getLastItemId() : 0L);
        requestRemoteText(reqData, this, new AppNoticeCallback(this));
    }

    /**
     * refreshMode decides which of the list's two loading indicators is closed, so it must still
     * hold the mode that started this load.
     */
    final void finishLoading() {
        if (refreshMode == 1) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    final void updateEmptyView() {
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("暂无通知");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts 0 under the appNotice key and hands it to UnreadPollThread.updateProvider, resetting
     * this list's unread count.
     */
    final void clearUnread() {
        ContentValues values = new ContentValues();
        values.put("appNotice", 0);
        UnreadPollThread.updateProvider(values);
    }

    /** position counts the list's refresh header, so item 0 is at 1. */
    final void handleNoticeClick(int position) {
        // Example: a tap on the first notice arrives as position 1 and maps to index 0. A tap on
        // the header (index -1) or past the last row fails the bounds check and is ignored.
        int index = position - 1;
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        AppNoticeItem item = (AppNoticeItem) adapter.getItem(index);
        // The scheme is tried before the url. If startActivity throws, for instance because
        // nothing handles the scheme, control falls through to the url branch instead of
        // returning.
        if (!TextUtils.isEmpty(item.getSchema())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getSchema())));
                return;
            } catch (Exception e) {
                // no screen handles the scheme: fall back to the address
            }
        }
        // With neither a scheme nor a url the tap does nothing.
        if (!TextUtils.isEmpty(item.getUrl())) {
            WXWebViewActivity.openUrl(this, item.getAppName(), item.getUrl());
        }
    }
}
