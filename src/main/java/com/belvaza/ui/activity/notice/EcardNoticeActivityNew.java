/*
 * Shows campus card notices filtered by type. onCreate sets up the list and a ListPopup filled
 * with TAB_TITLES, hands this activity to the title-bar, refresh and menu listeners, and starts a
 * refresh. requestNotices sends currentType, PAGE_SIZE and a lastId chosen by refreshMode.
 * finishLoading, updateEmptyView and clearUnread wrap up a load.
 */
package com.belvaza.ui.activity.notice;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ListPopup;

import java.util.Arrays;

/**
 * Campus card notices, 20 a page, with a filter menu in the title bar (all, spending,
 * recharge, others). Opening the list clears the campus card notice badge.
 */
public class EcardNoticeActivityNew extends AppBaseActivity {

    static final String[] TAB_TITLES = {"全部", "消费", "充值", "其他"};
    /**
     * Parallel to TAB_TITLES: the title at index i is sent as type TAB_TYPES[i], so 消费 goes as 1.
     * The two arrays must keep the same length and order.
     */
    static final int[] TAB_TYPES = {0, 1, 2, 3};
    static final int PAGE_SIZE = 20;

    XListView listView;
    EcardNoticeItemAdapter adapter;
    NoticeMenuAdapter tabAdapter;
    ListPopup filterPopup;
    TextView emptyView;
    /**
     * Starts on the first filter, type 0, which asks for all notices.
     */
    int currentType = TAB_TYPES[0];
    /** 1 while refreshing from the top, 2 while loading the next page. */
    int refreshMode = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("校园卡通知");
        // The title bar's right-hand text shows the current filter's name, beginning with the
        // first title.
        setSetTextViewContent(TAB_TITLES[0]);
        setHeadTitleSetClickListener(new EcardNoticeNewClickListener(this));
        emptyView = getViewById(R.id.myText);
        listView = getViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new EcardNoticeItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new EcardNoticeNewRefreshListener(this));
        tabAdapter = new NoticeMenuAdapter(this);
        tabAdapter.setItems(Arrays.asList(TAB_TITLES));
        filterPopup = new ListPopup(this, tabAdapter);
        filterPopup.setOnItemClickListener(new EcardNoticeMenuItemClickListener(this));
        listView.startRefresh();
    }

    final void showFilterMenu() {
        // The filter popup opens under the title bar's settings area.
        filterPopup.showBelow(getViewById(R.id.activity_head_linea_settig));
    }

    final void requestNotices() {
        EcardNoticeListReqData reqData = new EcardNoticeListReqData();
        reqData.setType(currentType);
        reqData.setPageSize(PAGE_SIZE);
        // A refresh sends lastId 0, and loading more sends the adapter's last id. The type filter
        // is sent unchanged in both cases.
        reqData.setLastId(refreshMode == 2 ? adapter.getLastItemId() : 0L);
        requestRemoteText(reqData, this, new EcardNoticeNewCallback(this));
    }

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

    final void clearUnread() {
        ContentValues values = new ContentValues();
        // Resets the ecard unread count to 0 through UnreadPollThread.updateProvider.
        values.put("ecard", 0);
        UnreadPollThread.updateProvider(values);
    }
}
