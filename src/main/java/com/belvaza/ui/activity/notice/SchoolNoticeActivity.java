/*
 * Shows the school notice list with pull-to-refresh and paging. On start it restores a cached
 * first page from AppSession and then starts a refresh. SchoolNoticeRefreshListener sets loadType
 * and lastMessId, requestNotices sends a page request keyed by lastMessId, and
 * SchoolNoticeCallback passes the rows back through handleNoticeResult, re-caches them, stops the
 * loading indicator and clears the school unread count. Deletion runs from the row button through
 * DeleteClickListener to deleteNotice, and the title button toggles the adapter's edit mode.
 */
package com.belvaza.ui.activity.notice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.message.DeleteSchoolNoticeReqData;
import com.belvaza.rest.entities.message.SchoolNoticeInfoResult;
import com.belvaza.rest.entities.message.XXXXTZ001ReqData;
import com.belvaza.rest.entities.message.XXXXTZ001Result;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.AppSession;
import com.belvaza.utils.Logger2;

import java.util.List;

public class SchoolNoticeActivity extends AppBaseActivity {
    /**
     * The activity itself, used where a Context is needed.
     */
    Context context = this;

    /**
     * Rows per request, and also the maximum number of rows written to the cache.
     */
    int pageSize = 10;
    /**
     * Id of the last loaded notice, sent as the paging cursor: 0 on refresh, and the last item's
     * message id on load-more.
     */
    long lastMessId;
    /**
     * 刷新加载类型使用 下拉or 上拉
     */
    int loadType = -1;
    private static final int LOAD_REFRESH = 1;

    private static final int LOAD_MORE = 2;
    XListView listView;

    SchoolNoticeAdapter adapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity reloads the list from the first page by
        // starting the list's refresh.
        listView.startRefresh();
    }

    /**
     * Receives an empty message when a request errors, so the loading indicator is also stopped on
     * that path.
     */
    Handler handler = new SchoolNoticeHandler(this);
    TextView emptyView;

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        initView();
        initTitle();
    }

    private void initView() {
        emptyView = getViewById(R.id.myText);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
        emptyView.setCompoundDrawablePadding(55);

        listView = getViewById(R.id.xflash_list);
        listView.setDivider(getResources().getDrawable(R.color.listDivider));
        listView.setDividerHeight(1);
        // Load-more starts disabled and is enabled only once a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new SchoolNoticeAdapter(context);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new SchoolNoticeRefreshListener(this));
        adapter.setDeleteClickListener(new DeleteClickListener(this));

        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        // Item taps open the post detail only when no login result is available or the user's
        // circle is shown; otherwise rows do not respond to taps.
        if ((loginUserResult == null) || (loginUserResult.isStuCircleShow())) {
            listView.setOnItemClickListener(new NoticeDetailClickListener(this));
        } else {
            Logger2.debug("--隐藏同学圈，学校通知无法点击---");
        }
        // Clears the divider set above, so the list draws no divider.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * Deletes by the message id of the item at the given adapter position; the position also goes
     * to the callback for use when the server answers.
     */
    void deleteNotice(int position) {
        DeleteSchoolNoticeReqData req = new DeleteSchoolNoticeReqData();
        req.setIds(String.valueOf(((SchoolNoticeInfoResult) adapter.getItems().get(position))
                .getMessId()));
        requestRemoteText(req, this, new SchoolNoticeDeleteCallback(this, position));
    }

    /**
     * A refresh (1) replaces the adapter items and a load-more (2) appends to them; with loadType
     * still -1 the rows are not applied.
     */
    void handleNoticeResult(XXXXTZ001Result resp) {
        if (loadType == 1)
            adapter.setItems(resp.getRows());
        else if (loadType == 2) {
            adapter.addItems(resp.getRows());
        }
    }

    private void initTitle() {
        setTitleMessage("学校通知");
        this.setBackSetVisiablity(true);
        setHeadSettingImage(R.drawable.icon_del_topbar);
        setHeadTitleSetClickListener(new SelectModeClickListener(this));
        // The cache is shown before the network refresh starts, so the list has content while the
        // request is pending.
        loadCachedNotices();
        listView.startRefresh();
    }

    private void loadCachedNotices() {
        String str = AppSession.getSchoolNotices();
        // Nothing is restored when the stored string is empty.
        if (StringUtils.isNotEmpty(str)) {
            List result = JSONObject.parseArray(str, SchoolNoticeInfoResult.class);
            adapter.setItems(result);
        }
    }

    /**
     * Stores at most the first pageSize items as a JSON array; e.g. with 25 notices loaded, the
     * first 10 are cached.
     */
    final void cacheNotices() {
        List list = adapter.getItems();
        if (list.size() > pageSize)
            list = list.subList(0, pageSize);
        JSONArray data = new JSONArray();
        data.addAll(list);
        data.listIterator();
        AppSession.saveSchoolNotices(data.toJSONString());
    }

    final void requestNotices() {
        XXXXTZ001ReqData reqData = new XXXXTZ001ReqData();
        reqData.setPageSize(pageSize);
        reqData.setLastId(lastMessId);
        requestRemoteText(reqData, context, new SchoolNoticeCallback(this));
    }

    final void stopLoading() {
        // Stops the indicator that matches the current load type; -1, the value before any
        // gesture, stops nothing.
        if (loadType != -1)
            switch (loadType) {
                case 1:
                    listView.stopRefresh();
                    break;
                case 2:
                    listView.stopLoadMore();

            }
    }

    /**
     * Runs after every handled response, including empty ones, so opening the list always resets
     * the school unread count.
     */
    final void markNoticesRead() {
        ContentValues values = new ContentValues();
        values.put("school", 0);

        // clears the school notice unread count
        UnreadPollThread.updateProvider(values);
    }
}
