/*
 * Shows one user's fans in a paged XListView and lets the viewer follow or unfollow them. initView
 * wires up the list, adapter and helper listeners, then loads the first page. XListLoadListener
 * reloads or pages the list, and FollowListCallback writes results back into the package-visible
 * fields here. The click handlers and callbacks in this package reach into the adapter, preference
 * and loginUser fields. After a change this fragment broadcasts "attention_button_followmy", and
 * its own FollowReceiver refreshes on the "attention_button_myfollow" and "ATTENTION_BUTTON"
 * actions.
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
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.adapter.FollowInfoAdapter;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.MyFollowRequest;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.Logger2;

import java.util.List;

/**
 * 所有粉丝
 */
@SuppressLint("ValidFragment")
public class FragmentFollowMy extends BaseFragment{


    private TextView emptyText;
    XListView listView;
    FollowInfoAdapter adapter;
    /**
     * Holds the latest page stored by FollowListCallback.
     */
    List<FollowInfo> follows;
    ProgressBar progressBar;
    /**
     * Id of the last row loaded, sent as the paging cursor; XListLoadListener resets it to 0 on
     * refresh.
     */
    long lastId;

    /**
     * Owner of the fans list; compared with loginUser's id to tell the viewer's own list from
     * another user's list.
     */
    final long userId;

    Integer totalCount;

    int pageSize = 15;

    /**
     * Stays 0 until the first pull action, so finishLoading stops neither refresh nor load-more
     * after the initial load.
     */
    int loadMode;
    int MODE_REFRESH = 1;
    int MODE_LOAD_MORE = 2;


    private final String sex;

    ApplicationPreference preference;

    LoginUserResult loginUser;


    public FragmentFollowMy(long userId, String sex) {
        super();
        this.userId = userId;
        this.sex = sex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initView() {
        StatisticsTracker.trackPageStart(getContext(),"关注我（他）的粉丝");
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
        emptyText = (TextView) findViewById(R.id.myText);

        listView = (XListView) findViewById(R.id.xflash_list);
        // Both pull actions stay off until the first reply turns on refresh and, for a full page,
        // load-more.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListLoadListener(this));
        adapter = new FollowInfoAdapter(getContext(),1, follows);
        adapter.setOnFollowClickListener(new FollowClickHandler(this));
        listView.setAdapter(adapter);
        loadFollows();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatisticsTracker.trackPageEnd(getContext(),"关注我（他）的粉丝");
    }

    /**
     * Called for another user's list; the confirmation callback unfollows the row and stores
     * isFollow as its mark.
     */
    void updateFollow(FollowInfo follow, boolean isFollow) {
        UnfollowDialog dialog = new UnfollowDialog(getContext());
        dialog.showConfirm(new UnfollowMarkConfirmCallback(this,follow,isFollow));

    }

    /**
     * 发送广播通知刷新关注列表
     */
    final void sendRefreshBroadcast(){
        // The action is the one the follow page registers for, so that page reloads after a change
        // made here.
        Intent intent = new Intent();
        intent.setAction("attention_button_followmy");
        Logger2.debug("---获取我的关注接口发送广播：");
        getContext().sendBroadcast(intent);
    }

    /**
     * 接收关注广播，刷新粉丝列表
     */
    private void registerFollowReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("attention_button_myfollow");
        filter.addAction("ATTENTION_BUTTON");
        // Registered in onStart and unregistered in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new FollowReceiver(this);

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
        MyFollowRequest request = new MyFollowRequest();
        request.request(lastId, pageSize, userId,"fans",  new FollowListCallback(this));
    }

    /**
     * 添加无数据界面
     */
    final void updateEmptyView(){
        // Guards the getResources calls below, which need the fragment to be attached.
        if(!isAdded()){
            return;
        }
        if (adapter.getCount() > 0) {
            emptyText.setText("");
            emptyText.setVisibility(View.GONE);
        } else {
            // The user's own list gets its own text; otherwise sex picks the his or her text, and
            // a sex matching neither string leaves the previous text in place.
            if(loginUser.getId() == userId){
                emptyText.setText(getResources().getString(R.string.fllow_my_nocontent));
            }else if(sex.equals(getResources().getString(R.string.follow_sex_man))){
                emptyText.setText(getResources().getString(R.string.fllow_his_nocontent));
            }else if(sex.equals(getResources().getString(R.string.follow_sex_woman))){
                emptyText.setText(getResources().getString(R.string.fllow_her_nocontent));
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    final void finishLoading() {
        progressBar.setVisibility(View.GONE);
        if (loadMode == MODE_REFRESH) {
            listView.stopRefresh();
        } else if (loadMode == MODE_LOAD_MORE) {
            listView.stopLoadMore();
        }

    }
}
