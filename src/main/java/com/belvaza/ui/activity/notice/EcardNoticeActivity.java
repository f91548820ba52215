/*
 * Keeps a copy of the campus card notice list on the device, as JSON in a private
 * SharedPreferences file. onCreate wires the list and the mode-toggle, delete and refresh helper
 * objects to this activity. It then fills the adapter from the stored copy and starts a refresh.
 * requestNotices fetches from the server through an EcardNoticeCallback, and saveCachedNotices
 * writes the adapter's current items back.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.rest.entities.message.XXXYKTZ001ReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.List;

/**
 * Campus card notices. New notices from the server go on top of the kept ones; the list is
 * kept on the device, and in edit mode single notices can be removed.
 */
public class EcardNoticeActivity extends AppBaseActivity {

    static final String PREF_NAME = "ecard_notice_cache";
    static final String KEY_NOTICES = "notices";

    XListView listView;
    EcardNoticeAdapter adapter;
    TextView emptyView;
    Handler handler = new EcardNoticeHandler(this);

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("校园卡通知");
        setBackSetVisiablity(true);
        setHeadSettingImage(R.drawable.icon_del_topbar);
        setHeadTitleSetClickListener(new EcardNoticeModeClickListener(this));
        emptyView = getViewById(R.id.myText);
        listView = getViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new EcardNoticeAdapter(this);
        adapter.setDeleteClickListener(new EcardNoticeDeleteClickListener(this));
        listView.setAdapter(adapter);
        listView.setXListViewListener(new EcardNoticeRefreshListener(this));
        // The stored copy is loaded before the refresh starts, so the list already has rows while
        // the server request runs.
        loadCachedNotices();
        listView.startRefresh();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void loadCachedNotices() {
        String json = prefs().getString(KEY_NOTICES, null);
        // When nothing is stored yet, or an empty string is stored, the adapter is left as it was
        // built.
        if (!TextUtils.isEmpty(json)) {
            List<EcardNoticeInfoResult> cached = JSON.parseArray(json, EcardNoticeInfoResult.class);
            adapter.setItems(cached);
        }
        // The empty view shows only when the stored copy gave no rows.
        emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    final void saveCachedNotices() {
        // Stores the whole adapter list with no page limit, replacing whatever was saved; apply
        // writes it in the background.
        prefs().edit().putString(KEY_NOTICES, JSON.toJSONString(adapter.getItems())).apply();
    }

    final void requestNotices() {
        // No paging values are set on this request, unlike the other notice lists.
        requestRemoteText(new XXXYKTZ001ReqData(), this, new EcardNoticeCallback(this));
    }
}
