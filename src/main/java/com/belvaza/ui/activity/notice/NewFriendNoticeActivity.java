/*
 * Manages the friend-request list. onCreate wires the adapter's accept and delete buttons, the
 * refresh listener and item taps, shows the stored first page, then starts a refresh.
 * requestNotices sends lastId and pageSize, and displayResult replaces the rows on a refresh or
 * appends them when loading more. saveCachedNotices stores at most pageSize rows in a private
 * SharedPreferences file. Accepting sends a server request and at the same time starts
 * FriendAcceptTask in the background. Deleting and opening a profile both look the row up by
 * adapter position.
 */
package com.belvaza.ui.activity.notice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.message.DeleteFriendNoticeReqData;
import com.belvaza.rest.entities.message.NewFriendInfoResult;
import com.belvaza.rest.entities.message.XXHY001Result;
import com.belvaza.rest.entities.message.XXHY002ReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.List;

/**
 * Friend requests sent to the user, 20 a page. A request can be accepted (the new friend gets a
 * first chat line) or, in edit mode, deleted; tapping one opens the sender's page. The first page
 * is kept on the device so the list shows at once next time.
 */
public class NewFriendNoticeActivity extends AppBaseActivity {

    static final String PREF_NAME = "new_friend_notice_cache";
    static final String KEY_NOTICES = "notices";

    XListView listView;
    NewFriendNoticeAdapter adapter;
    TextView emptyView;
    Handler handler = new NewFriendHandler(this);
    /**
     * Page size sent with every request, and also the cap on how many rows are stored on the
     * device.
     */
    int pageSize = 20;
    /**
     * Sent as is with every request. This class only reads it, and it starts at 0, which asks for
     * the newest page.
     */
    long lastId;
    /** 1 while refreshing from the top, 2 while loading the next page. */
    int refreshMode = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("新朋友");
        setBackSetVisiablity(true);
        setHeadSettingImage(R.drawable.icon_del_topbar);
        setHeadTitleSetClickListener(new NewFriendModeClickListener(this));
        emptyView = getViewById(R.id.myText);
        listView = getViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new NewFriendNoticeAdapter(this);
        adapter.setAgreeListener(new NewFriendAcceptClickListener(this));
        adapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each delete button must carry its row position as an Integer tag; deleteNotice
                // checks the range.
                deleteNotice((Integer) v.getTag());
            }
        });
        listView.setAdapter(adapter);
        listView.setXListViewListener(new NewFriendRefreshListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's refresh header sits at position 0
                showFriendDetail(position - 1);
            }
        });
        // Stored rows are shown before the refresh starts, so the list is not empty while the
        // server answers.
        loadCachedNotices();
        listView.startRefresh();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void loadCachedNotices() {
        String json = prefs().getString(KEY_NOTICES, null);
        if (!TextUtils.isEmpty(json)) {
            adapter.setItems(JSON.parseArray(json, NewFriendInfoResult.class));
        }
    }

    /** Keeps the first page only. */
    final void saveCachedNotices() {
        List<NewFriendInfoResult> items = adapter.getItems();
        // Example: with 35 rows and pageSize 20, only rows 0 to 19 are stored; a list of 20 or
        // fewer rows is stored whole.
        if (items.size() > pageSize) {
            // subList is a view on the adapter's list. It is serialized right away and not kept.
            items = items.subList(0, pageSize);
        }
        prefs().edit().putString(KEY_NOTICES, JSON.toJSONString(items)).apply();
    }

    final void requestNotices() {
        NewFriendListReqData reqData = new NewFriendListReqData();
        reqData.setLastId(lastId);
        reqData.setPageSize(pageSize);
        requestRemoteText(reqData, this, new NewFriendCallback(this));
    }

    final void displayResult(XXHY001Result result) {
        // A refresh replaces all rows; any other mode appends the page to the end.
        if (refreshMode == 1) {
            adapter.setItems(result.getData());
        } else {
            adapter.addItems(result.getData());
        }
    }

    final void finishLoading() {
        if (refreshMode == 1) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    final void clearUnread() {
        ContentValues values = new ContentValues();
        // This unread count is cleared with an empty string under new_friend, not with 0 as in the
        // other lists.
        values.put("new_friend", "");
        UnreadPollThread.updateProvider(values);
    }

    final void acceptFriendRequest(long friendId, XXHY002ReqData reqData, int position) {
        // The accept callback is given the row position along with this activity.
        requestRemoteText(reqData, this, new NewFriendAcceptCallback(this, position));
        // FriendAcceptTask starts on the shared thread pool at the same moment as the server
        // request, so it does not wait for the server's answer.
        new FriendAcceptTask(this, friendId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void deleteNotice(int position) {
        // Positions out of range, such as -1 or a row already removed, are ignored.
        if (position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        DeleteFriendNoticeReqData reqData = new DeleteFriendNoticeReqData();
        // The server is told which request to delete by its fromReqId, not by list position;
        // DeleteNoticeCallback gets the position as well.
        reqData.setFromReqId(adapter.getItems().get(position).getFromReqId());
        requestRemoteText(reqData, this, new DeleteNoticeCallback(this, position));
    }

    final void showFriendDetail(int position) {
        // Taps on the header, which become -1 after the shift in onCreate, and taps past the last
        // row are ignored.
        if (position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        // The sender's fromId is passed in the user_id extra.
        intent.putExtra("user_id", adapter.getItems().get(position).getFromId());
        startActivity(intent);
    }
}
