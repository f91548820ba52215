/*
 * Shows the accounts one user follows in a paged XListView, built like the fans page but with
 * layout type 0, request type "concern" and its own helper classes for clicks, paging, results and
 * broadcasts. initView wires up the list and loads the first page at lastId 0. Changes made here
 * are announced with "attention_button_myfollow", which the fans page listens for. This page
 * registers for "attention_button_followmy", "ATTENTION_BUTTON" and
 * "attention_button_no_myfollow".
 */
package com.belvaza.follow.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.adapter.FollowInfoAdapter;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.MyFollowRequest;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.Logger2;

import java.util.List;

/**
 * 我的关注
 */
@SuppressLint("ValidFragment")
public class FragmentMyFlollow extends BaseFragment{

    ProgressBar progressBar;
    private TextView emptyText;
    XListView listView;
    FollowInfoAdapter adapter;
    final long userId;

    Integer totalCount;

    /**
     * Paging cursor sent with each request; it is 0 on the first load.
     */
    long lastId = 0;

    int pageSize = 15;

    /**
     * Stays 0 until a pull action sets it, so finishLoading leaves both pull states alone after
     * the first load.
     */
    int loadMode;
    int MODE_REFRESH = 1;
    int MODE_LOAD_MORE = 2;


    List<FollowInfo> follows;

    ApplicationPreference preference;

    LoginUserResult loginUser;


    public FragmentMyFlollow(long userId) {
        super();
        this.userId = userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initView() {
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
        emptyText = (TextView) findViewById(R.id.myText);

        listView = (XListView) findViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new RefreshLoadListener(this));
        // Layout type 0 here, against 1 on the fans page, is handed to each FragmentObserWidget to
        // choose its layout.
        adapter = new FollowInfoAdapter(getContext(),0, follows);
        adapter.setOnFollowClickListener(new ConcernActionListener(this));
        listView.setAdapter(adapter);
        loadFollows();
    }

    //弹出取消关注的确认框
    void updateFollow(FollowInfo follow, boolean isFollow) {
        //取消关注的dialog
        UnfollowDialog dialog = new UnfollowDialog(getContext());
        dialog.showConfirm(new CancelFollowConfirmCallback(this,follow,isFollow));

    }

    /**
     * 发送广播通知刷新列表
     */
    void sendFollowBroadcasts(boolean isDefriend) {
        // Always announces the change to the fans page; isDefriend adds a second broadcast whose
        // action this page also registers for itself.
        Intent intent = new Intent();
        intent.setAction("attention_button_myfollow");
        getContext().sendBroadcast(intent);
        if(isDefriend){
            Intent intent2 = new Intent();
            intent2.setAction("attention_button_no_myfollow");
            getContext().sendBroadcast(intent2);
        }
        Logger2.debug("---获取我的关注接口发送广播：");

    }

    /**
     * 注册关注状态变化的广播
     */
    private void registerFollowReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("attention_button_followmy");
        filter.addAction("ATTENTION_BUTTON");
        filter.addAction("attention_button_no_myfollow");
        // Registered in onStart and removed in onDestroy, using the receiver created with this
        // fragment.
        getActivity().registerReceiver(receiver, filter);

    }


    private BroadcastReceiver receiver = new FollowBroadcastReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerFollowReceiver();
    }

    final void loadFollows(){
        // Re-reads loginUser on every load, so the field holds the current bean after each refresh
        // or page.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        MyFollowRequest request = new MyFollowRequest();
        request.request(lastId, pageSize,userId,"concern",new FollowListLoadCallback(this));
    }

    /**
     * 添加无数据界面
     */
    final void updateEmptyView(){
        // Skipped when the fragment is detached, since getResources needs it attached.
        if(!isAdded()){
            return;
        }
        if (adapter.getCount() > 0) {
            emptyText.setText("");
            emptyText.setVisibility(View.GONE);
        } else {
            // Unlike the fans page, one text is used whatever the user or sex.
            emptyText.setText(getResources().getString(R.string.my_fllow_nocontent));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    final void finishLoading() {
        progressBar.setVisibility(View.GONE);
        // Ends the indicator that matches the last pull action; loadMode 0 stops neither.
        if (loadMode == MODE_REFRESH) {
            listView.stopRefresh();
        } else if (loadMode == MODE_LOAD_MORE) {
            listView.stopLoadMore();
        }

    }
}
