/*
 * Shows interest circles in one XListView: the user's own circles, the chosen circles and the hot
 * circles. The own and hot lists come from paged requests whose callbacks are separate classes. A
 * pull-to-refresh resets both page counters and starts with loadMyInterests, and load-more calls
 * loadHotInterests. filterInterests puts leftover circles from the previous hot page back into a
 * new list and drops circles already in the adapter. For full pages it also trims the list to a
 * multiple of three, keeping the remainder in pendingInterests. A receiver registered in initView
 * and unregistered in onDestroy keeps the adapter in step with red-dot changes and edits made
 * elsewhere.
 */
package com.belvaza.interest.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.accesstime.InterestAccessTimeDao;
import com.belvaza.interest.adapter.InterestMainAdapter;
import com.belvaza.interest.model.ChoiceInterestReqData;
import com.belvaza.interest.model.GetInterestCircleTypeReqData;
import com.belvaza.interest.model.HotInterestReqData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.model.MyInterestReqData;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈
 * <p>
 * 主要分为热门兴趣圈和我的兴趣圈
 */
public class FragmentInterest extends BaseFragment {

    XListView listView;

    /**
     * 当前第几页，从0开始
     */
    int currentPage;
    /**
     * 当前第几页，从0开始
     */
    int hotPage;

    InterestMainAdapter adapter;


    /**
     * These message codes match the what values handled by InterestMessageCallback: 0 stops the
     * refresh, 1 hides the more dot, and 2 and 3 both stop load-more.
     */
    private final int stopRefreshMsg = 0;
    private final int hideFooterMsg = 1;
    private final int stopLoadMoreMsg = 2;
    private final int stopLoadMoreEmptyMsg = 3;

    /**
     * The user's own circles come three per page. Hot circles come thirty per page, which is
     * itself a multiple of three.
     */
    int pageSize = 3;
    int hotPageSize = 30;

    private RemoteAccessor remoteAccessor;

    InterestCircleTypeModle circleType;

    InterestAccessTimeDao interestStore = new InterestAccessTimeDao();
    /**
     * Holds the circles that keepMultipleOfThree cut off. The next filterInterests call puts them
     * back at the front.
     */
    private List<InterestInfo> pendingInterests = new ArrayList<InterestInfo>();

    private InterestMainAdapter.OnMoreClickListener adapterListener = new InterestListOpenListener(this);

    /**
     * Messages are dispatched through InterestMessageCallback on the looper of the thread that
     * creates the fragment.
     */
    Handler handler = new Handler(new InterestMessageCallback(this));

    private BroadcastReceiver redDotReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.interest_fragment_bbs;
    }

    @Override
    protected void initView() {
        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        listView = (XListView) findViewById(R.id.listview_interest);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new InterestListRefreshListener(this));

        adapter = new InterestMainAdapter(getContext());
        adapter.setOnMoreListener(adapterListener);
        adapter.setMoreClickListener(new RetryClickListener(this));
        listView.setAdapter(adapter);

        listView.startRefresh();

        // The receiver is registered here and released in onDestroy.
        registerRedDotReceiver();
        loadCircleTypes();
    }

    /**
     * 启动线程处理兴趣圈数据
     */
    void preloadInterests(List<InterestInfo> dataList) {
        // An empty list starts no thread; each non-empty call starts a new
        // InterestTimestampThread.
        if (dataList.size() > 0) {
            InterestTimestampThread timestampThread = new InterestTimestampThread(this, dataList);
            timestampThread.start();
        }
    }

    /**
     * 判断列表中是否已包含该兴趣圈
     */
    private boolean containsInterest(InterestInfo interest, List<InterestInfo> dataList) {
        for (InterestInfo item : dataList) {
            // Circles are matched by id only.
            if (item.getId() == interest.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤重复的兴趣圈
     */
    List<InterestInfo> filterInterests(List<InterestInfo> dataList) {
        List<InterestInfo> filterList = new ArrayList<InterestInfo>();
        // Working on a copy leaves the caller's list unchanged.
        filterList.addAll(dataList);

        if (pendingInterests.size() > 0) {
            for (InterestInfo pendingItem : pendingInterests) {
                if (!containsInterest(pendingItem, filterList)) {
                    // Each pending item goes in at index 0. For example, pending [31, 30] ends up
                    // as [30, 31, ...], which restores the order in which they were cut off.
                    filterList.add(0, pendingItem);
                }
            }
        }

        // Circles already shown as hot in the adapter are dropped. The i-- makes the loop check
        // the element that shifts into slot i.
        for (int i = 0; i < filterList.size(); i++) {
            // 过滤掉适配器中已存在的兴趣圈
            InterestInfo interest2 = adapter.findHotInterest(filterList.get(i).getId());
            if (interest2 != null) {
                filterList.remove(filterList.get(i));
                i--;
            }
        }

        // The size tested is the page as received, before merging and filtering. Only a page of 30
        // or more is trimmed; a shorter page is returned whole.
        if (dataList.size() >= hotPageSize) {
            filterList = keepMultipleOfThree(filterList);
        }
        return filterList;
    }

    /**
     * 数据总数量保持是3的倍数，多出的部分留待下次显示
     */
    List<InterestInfo> keepMultipleOfThree(List<InterestInfo> dataList) {
        // Cleared first so that pendingInterests holds only this call's leftovers; an exact
        // multiple of three leaves it empty.
        pendingInterests.clear();
        List<InterestInfo> filterList = new ArrayList<InterestInfo>();
        if (dataList.size() % 3 == 0) {
            filterList.addAll(dataList);
        } else {
            // Example: 32 items gives keepSize 30. Items 0 to 29 are returned, and items 31 and
            // then 30 go into pendingInterests.
            int keepSize = (dataList.size() / 3) * 3;
            for (int i = 0; i < keepSize; i++) {
                filterList.add(dataList.get(i));
            }
            for (int i = dataList.size() - 1; i >= keepSize; i--) {
                pendingInterests.add(dataList.get(i));
            }
        }

        return filterList;
    }

    /**
     * 加载兴趣圈类型
     */
    private void loadCircleTypes() {
        GetInterestCircleTypeReqData request = new GetInterestCircleTypeReqData();
        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(), new CircleTypeCallback(this));
    }

    /**
     * 动态刷新兴趣feed
     */
    public void refreshFeed() {
        // Skipped before initView has set listView, and while a refresh or load-more is already
        // running, so requests do not overlap.
        if (listView != null && !listView.isRefreshing() && !listView.isLoadingMore()) {
            Logger2.debug("---刷新兴趣feed---");
            listView.startRefresh();
        }
    }

    /**
     * 我的兴趣
     */
    public void loadMyInterests() {
        MyInterestReqData request = new MyInterestReqData();
        // The server counts pages from 1 while currentPage counts from 0, so page 0 is requested
        // as 1.
        request.setCurrPage(currentPage + 1);
        request.setPageSize(pageSize);

        // From the second page on, the adapter's more dot is shown while loading. Message 1 in
        // InterestMessageCallback hides it again.
        if (currentPage + 1 > 1) {
            adapter.setShowMoreDot(true);
            adapter.notifyDataSetChanged();
        }
        Logger2.debug("---开始加载我的兴趣圈：page=%d,size=%d", currentPage + 1, pageSize);

        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(),
                                    new MyInterestCallback(this));
    }

    /**
     * 精选兴趣
     */
    public void loadChoiceInterests() {
        ChoiceInterestReqData request = new ChoiceInterestReqData();
        Logger2.debug("---开始加载精选兴趣圈：" + request.toJsonString());
        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(),
                                    new ChoiceInterestCallback(this));
    }

    /**
     * 热门兴趣
     */
    public void loadHotInterests() {
        HotInterestReqData request = new HotInterestReqData();
        // The same zero-based counter is sent as a 1-based page number.
        request.setCurrPage(hotPage + 1);
        request.setPageSize(hotPageSize);
        Logger2.debug("---开始加载热门兴趣圈：page=%d,size=%d", hotPage + 1, hotPageSize);

        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(),
                                    new HotInterestCallback(this));
    }

    /**
     * 注册兴趣圈相关广播（小红点、资料修改、成员变化等）
     */
    private void registerRedDotReceiver() {
        redDotReceiver = new RedDotBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_interest_my_red_dot_update");
        intentFilter.addAction("action_interest_modify_name");
        intentFilter.addAction("action_interest_modify_header");
        intentFilter.addAction("action_interest_modify_title");
        intentFilter.addAction("action_interest_modify_bbs_name");
        intentFilter.addAction("action_interest_apply_agree");
        intentFilter.addAction("action_interest_leave");
        getContext().registerReceiver(redDotReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView registered the receiver.
        if (redDotReceiver != null) {
            getContext().unregisterReceiver(redDotReceiver);
        }
    }
}
