/*
 * Shows one feed of posts (all, hot or school, chosen by Bbs_Type) in a pull-to-refresh list. It
 * first shows the rows cached for the logged-in user, then requests pages from the server.
 * Callback objects built with this fragment pass results back into loadAdvertByStrategy and
 * handleLoadResult. That path can add an advert and topic cards before the adapter is filled, and
 * it caches page one. Two broadcast receivers edit the adapter's items in place for new posts,
 * async publish results, likes, deletions, shields and shares. The methods share state through
 * loadMode, currentPage, currentResult and pendingList.
 */
package com.belvaza.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdManager;
import com.belvaza.advert.AdView;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.business.TopicCardRequest;
import com.belvaza.bbs.dialog.ReportShieldDialog;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.bbs.model.XunFeiCeLveInfor;
import com.belvaza.common.lib.statusbar.ViewUtils;
import com.belvaza.db.BbsListDao;
import com.belvaza.db.LikeListDao;
import com.belvaza.follow.model.GetFollowPostListReqData;
import com.belvaza.rest.entities.bbs.BbsIndexListRequest;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.splashscreen.Log.AdLogDatabase;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsListAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentBbsListItem extends BaseFragment {
    /**
     * Sent with each request; a refresh that returns fewer rows than this turns load-more off.
     */
    int pageSize = 20;
    /**
     * Sent as the request's current page. handleLoadResult steps it back after a failed load-more
     * and caches rows only while it is 1.
     */
    int currentPage = 1;
    /**
     * -1 means no load has started yet, and stopRefreshing then leaves both list indicators alone.
     */
    int loadMode = -1;
    public int screenHeight;
    boolean hasMore = true;
    boolean loadingMore = false;
    /**
     * Broadcast actions and extra keys this fragment listens for; senders must use the same
     * strings.
     */
    public static final String PUBLISH_UPDATE_ACTION = "ACTION_PUBLISH_BBS_UPDATE";
    public static final String PUBLISH_FEED_ACTION = "ACTION_PUBLISH_BBS_UPDATE_FEED";
    public static final String PUBLISH_NEW_ACTION = "ACTION_PUBLISH_BBS_UPDATE_NEW";
    public static final String UPDATE_ASYNC_ACTION = "ACTION_UPDATE_ASYNC_BBS";
    public static final String UPDATE_ASYNC_FAILED_ACTION = "ACTION_UPDATE_ASYNC_BBS_FAILED";
    public static final String KEY_PUBLISH_BBS = "BUNDLE_KEY_PUBLISH_BBS";
    public static final String KEY_UPDATE_ASYNC_BBS = "BUNDLE_UPDATE_ASYNC_BBS";
    public static final String KEY_UPDATE_ASYNC_TIME_STAMP = "BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP";
    public static final String KEY_PUBLISH_TYPE = "BUNDLE_PUBLISH_TYPE";
    public static final String KEY_PUBLISH_FAILURE_MSG = "BUNDLE_PUBLISH_FAILURE_MSG";
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;
    String bbsType;
    XListView listView;
    BbsListAdapter adapter;
    TextView emptyView;
    private BbsUpdateReceiver bbsUpdateReceiver;
    private TopicCardReceiver topicCardReceiver;
    private boolean isPaused;
    BbsIndexListResult lastResult;
    BbsIndexListResult currentResult;
    /**
     * Posts published from this device and shown before the server confirms them. A refresh puts
     * them back ahead of the server rows. They leave this list once an async success broadcast
     * matches their temporary id.
     */
    private List<BbsInfoResult> pendingList = new ArrayList<BbsInfoResult>();
    /**
     * Pinned post from preferences; only the ALL feed puts it at index 0.
     */
    BbsInfoResult followPost;
    private XunFeiCeLveInfor strategy;
    AdView advertView;
    /**
     * Clamped to 0 or 1 by loadStrategy and passed to AdManager as a string.
     */
    private int advertSource = 0;
    /**
     * Advert placement numbers for this feed type, read from the stored strategy. -1 stays when no
     * strategy is stored.
     */
    int avgNum = -1;
    int upNum = -1;
    int dwNum = -1;
    ViewPager viewPager;
    ApplicationPreference preference;
    private LoginUserResult loginUser;
    private BbsListDao cacheDao;
    private LikeListDao likeDao;

    private AdLogDatabase logHelper;

    public FragmentBbsListItem() {

    }

    /**
     * Sets every field that initView and the receivers use. The framework re-creates fragments
     * through the no-argument constructor, which leaves these fields unset.
     */
    @SuppressLint("ValidFragment")
    public FragmentBbsListItem(Bbs_Type type, ViewPager mViewPager) {
        bbsType = type.getTypeValue();
        viewPager = mViewPager;
        cacheDao = new BbsListDao();
        likeDao = new LikeListDao();
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comman_xlistview;
    }

    /**
     * Dispatches on the intent action, and each branch edits the adapter's item list directly. An
     * action that matches no branch does nothing.
     */
    private class BbsUpdateReceiver extends BroadcastReceiver {
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // 发布帖子成功
                if (intent.getAction().equals(PUBLISH_UPDATE_ACTION)) {
                    // A true KEY_PUBLISH_TYPE means the post belongs in both ALL and SCHOOL; false
                    // or missing means SCHOOL only.
                    boolean needRefresh = false;
                    if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
                        needRefresh = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false) ? true : false;
                    }
                    if (needRefresh) {
                        // 刷新全部与同学圈
                        if (bbsType.equals(Bbs_Type.ALL.getTypeValue()) || bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                            listView.startRefresh();
                        }
                    } else {
                        // 只刷新校园
                        if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                            listView.startRefresh();
                        }
                    }
                }
                // 发新的帖子
                else if (intent.getAction().equals(PUBLISH_NEW_ACTION)) {
                    boolean needRefresh = false;
                    if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
                        needRefresh = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false) ? true : false;
                    }
                    BbsInfoResult result = (BbsInfoResult) intent.getSerializableExtra(KEY_PUBLISH_BBS);
                    if (result != null) {
                        if (needRefresh) {
                            if (bbsType.equals(Bbs_Type.ALL.getTypeValue()) || bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                                // In ALL the pinned follow post must stay first, so a new post
                                // goes to index 1 when the first item is the follow post.
                                // Otherwise it goes to index 0.
                                if (bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
                                    if (adapter.getItems().size() > 0) {
                                        if (adapter.getItems().get(0) instanceof BbsInfoResult) {
                                            BbsInfoResult item = (BbsInfoResult) adapter.getItems().get(0);
                                            if (item.getIsFollowPost()) {
                                                adapter.getItems().add(1, result);
                                            } else {
                                                adapter.getItems().add(0, result);
                                            }
                                        }
                                    } else {
                                        adapter.getItems().add(0, result);
                                    }
                                } else {
                                    adapter.getItems().add(0, result);
                                }
                                adapter.notifyDataSetInvalidated();
                                // Kept so the next refresh in handleIndexResult can put it back on
                                // top, and so async success or failure can find it by its
                                // temporary id.
                                pendingList.add(result);
                                if (adapter.getCount() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                                adapter.getItems().add(0, result);
                                adapter.notifyDataSetInvalidated();
                                pendingList.add(result);
                                if (adapter.getCount() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Scrolls to the top in every feed whenever a post arrives, even one this
                        // feed did not insert.
                        listView.setSelection(0);
                    }
                }
                // 发帖子，异步接口响应成功
                else if (intent.getAction().equals(UPDATE_ASYNC_ACTION)) {
                    // The timestamp is the temporary id the locally published post carries.
                    // adapter.replaceBbs swaps the server copy in for the item with that id.
                    boolean needRefresh = false;
                    if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
                        needRefresh = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false) ? true : false;
                    }
                    BbsInfoResult result = (BbsInfoResult) intent.getSerializableExtra(KEY_UPDATE_ASYNC_BBS);
                    long timeStamp = intent.getLongExtra(KEY_UPDATE_ASYNC_TIME_STAMP, 0);
                    if (result != null) {
                        if (needRefresh) {
                            if (bbsType.equals(Bbs_Type.ALL.getTypeValue()) || bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                                // A zero timestamp cannot match any local post, so the method
                                // returns and pendingList is not cleaned.
                                if (timeStamp == 0) {
                                    return;
                                } else {
                                    updateAsyncBbs(result, timeStamp);
                                }
                            }
                        } else {
                            if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
                                if (timeStamp == 0) {
                                    return;
                                } else {
                                    updateAsyncBbs(result, timeStamp);
                                }
                            }
                        }
                        // Runs for every feed, so each fragment drops its pending copy; i-- after
                        // a removal keeps the next element from being skipped.
                        for (int i = 0; i < pendingList.size(); i++) {
                            BbsInfoResult temp = pendingList.get(i);
                            if (temp.getId() == timeStamp) {
                                pendingList.remove(temp);
                                i--;
                            }
                        }
                    }
                }
                // 发帖子，异步接口响应失败
                else if (intent.getAction().equals(UPDATE_ASYNC_FAILED_ACTION)) {
                    long timeStamp = intent.getLongExtra(KEY_UPDATE_ASYNC_TIME_STAMP, 0);
                    String message = intent.getStringExtra(KEY_PUBLISH_FAILURE_MSG);
                    // Marks both the adapter item and the pendingList copy, so the failure message
                    // still shows after a refresh puts pending posts back.
                    if (timeStamp != 0) {
                        setAsyncFailMsg(timeStamp, message);
                        markPublishFailed(timeStamp, message);
                    }
                }
                // 刷新对应类型的列表
                else if (intent.getAction().equals(PUBLISH_FEED_ACTION)) {
                    String type = intent.getStringExtra("");
                    if (bbsType.equals(type)) {
                        // Skips the refresh when one is already running or a page is loading, so
                        // two requests never overlap.
                        if (!listView.isRefreshing() && !listView.isLoadingMore()) {
                            listView.startRefresh();
                        }
                    }
                } else if (intent.getAction().equals("ACTION_UPDATE_LIKE_PERSON")) {
                    Bundle bundle = intent.getExtras();
                    BbsInfoResult result = (BbsInfoResult) bundle.getSerializable("BUNDLE_KEY_BBS_PRAISE");
                    if (result != null) {
                        if (adapter != null) {
                            long id = result.getId();
                            // Copies the new like list onto every post with the same id and
                            // redraws after each match.
                            for (int i = 0; i < adapter.getItems().size(); i++) {
                                Object item = adapter.getItems().get(i);
                                if (item instanceof BbsInfoResult) {
                                    BbsInfoResult temp = (BbsInfoResult) item;
                                    if (temp.getId() == id) {
                                        temp.setLikeList(result.getLikeList());
                                        adapter.notifyDataSetInvalidated();
                                    }
                                }
                            }
                        }
                    }
                } else if (intent.getAction().equals("ACTION_UPDATE_DELETE_BBS")) {
                    // An id of 0 (extra present but empty) removes nothing.
                    if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
                        long id = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
                        if (id != 0) {
                            removeBbsById(id);
                        }
                    }
                } else if ("action_shield_bbs".equals(intent.getAction())) {
                    long bbsId = intent.getLongExtra("arg_shield_bbs_id", 0);
                    if (bbsId > 0) {
                        removeBbsById(bbsId);
                    }
                } else if ("action_shield_user".equals(intent.getAction())) {
                    // Removes every post by the shielded user, not a single post.
                    long shieldUserId = intent.getLongExtra("arg_shield_user_id", 0);
                    if (shieldUserId > 0) {
                        deleteBbs(shieldUserId);
                    }
                } else if ("action_bbs_share_success".equals(intent.getAction())) {
                    long bbsId = intent.getLongExtra("", 0L);
                    // Adds one to the share count of the first post with a matching id, then stops
                    // scanning.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Object item = adapter.getItem(i);
                        if (item == null || !(item instanceof BbsInfoResult)) {
                            continue;
                        }
                        BbsInfoResult info = (BbsInfoResult) item;
                        if (info.getId() == bbsId) {
                            info.setShareCount(info.getShareCount() + 1L);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered only for HOT and ALL feeds; an absent or empty card list leaves the adapter
     * unchanged.
     */
    private class TopicCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TopicCardResult result = (TopicCardResult) intent.getSerializableExtra("arg_bbs_topic_card_data");
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                adapter.insertTopicCards(result.getList());
            }
        }
    }

    /**
     * Builds the refreshed item list from lastResult's rows when result is non-null; a null result
     * gives an empty list. A topic card is skipped if its id is in the user's closed list in
     * UserPreferences, or if its showType does not fit this feed (0 for HOT, 1 for ALL). Cards go
     * in input order, so each position counts cards added before it. With 20 rows, position 5
     * inserts at index 5, position 20 appends, and position 21 is dropped.
     */
    public List<Object> buildItemList(BbsIndexListResult result, List<TopicCardResult.TopicCardItem> topicCardlist) {
        List<Object> temp = new ArrayList<Object>();
        if (result != null) {
            temp.addAll(lastResult.getRows());
            if (topicCardlist != null && topicCardlist.size() > 0) {
                UserPreferences preferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
                JSONArray ids = preferences.getTopicCardIds();
                for (TopicCardResult.TopicCardItem item : topicCardlist) {
                    boolean hasClosed = false;
                    for (int i = 0, len = ids.size(); i < len; i++) {
                        if (ids.getLongValue(i) == item.getTopicCardId()) {
                            hasClosed = true;
                            break;
                        }
                    }
                    if (!hasClosed) {
                        if (item.getShowType() == 0 && bbsType.equals(Bbs_Type.HOT.getTypeValue())
                                || item.getShowType() == 1 && bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
                            if (item.getShowPosition() <= temp.size()) {
                                temp.add(item.getShowPosition(), item);
                            }
                        }
                    }
                }
            }
        }
        return temp;
    }

    @Override
    protected void initView() {
        // Order matters here. loadStrategy reads preference, initViews creates the adapter that
        // loadCachedBbs fills, and the receivers are live before the first refresh replaces the
        // cached rows.
        logHelper = new AdLogDatabase();
        loadStrategy();
        initViews();
        if (bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
            StatisticsTracker.setViewListName(listView, "");
        } else if (bbsType.equals(Bbs_Type.HOT.getTypeValue())) {
            StatisticsTracker.setViewListName(listView, "");
        } else if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
            StatisticsTracker.setViewListName(listView, "");
        }

        registerPublishReceiver();
        registerTopicCardReceiver();
        loadCachedBbs();

        listView.startRefresh();
        // The scroll listener is attached only after the first refresh starts.
        listView.setOnScrollListener(scrollListener);
    }

    private void registerPublishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PUBLISH_UPDATE_ACTION);
        filter.addAction(PUBLISH_FEED_ACTION);
        filter.addAction(PUBLISH_NEW_ACTION);
        filter.addAction(UPDATE_ASYNC_ACTION);
        filter.addAction(UPDATE_ASYNC_FAILED_ACTION);
        filter.addAction("ACTION_UPDATE_DELETE_BBS");
        filter.addAction("ACTION_UPDATE_LIKE_PERSON");

        filter.addAction("action_shield_bbs");
        filter.addAction("action_shield_user");
        filter.addAction("action_bbs_share_success");

        filter.addAction("ATTENTION_BUTTON_DETAIL");
        filter.addAction("attention_button_followmy");
        filter.addAction("attention_button_myfollow");

        if (bbsUpdateReceiver == null) {
            bbsUpdateReceiver = new BbsUpdateReceiver();
        }
        // One receiver instance is reused. onDestroy unregisters it because it is non-null.
        registerAppReceiver(bbsUpdateReceiver, filter);
        Logger2.errorMessage(bbsType + "注册同学圈刷新广播");

    }

    private void registerTopicCardReceiver() {
        // Only HOT and ALL show topic cards. For SCHOOL, topicCardReceiver stays null and
        // onDestroy skips it.
        if (Bbs_Type.HOT.getTypeValue().equals(bbsType) || Bbs_Type.ALL.getTypeValue().equals(bbsType)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_bbs_topic_card_update");
            if (topicCardReceiver == null) {
                topicCardReceiver = new TopicCardReceiver();
            }
            registerAppReceiver(topicCardReceiver, filter);
        }
    }

    /**
     * From API 33 a dynamic receiver needs an export flag. RECEIVER_NOT_EXPORTED limits delivery
     * to broadcasts sent inside this app.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * An empty stored string means no strategy, so the advert numbers stay -1. Any source outside
     * 0..1 becomes 1; for example 3 or -2 both give 1. HOT and ALL use their own numbers, and
     * every other type uses the school numbers.
     */
    private void loadStrategy() {
        String strategyStr = preference.getAdvertStrategy();
        if (!"".equals(strategyStr)) {
            strategy = JSONObject.parseObject(strategyStr, XunFeiCeLveInfor.class);
            if (strategy != null) {
                advertSource = strategy.getSource();
                if (advertSource > 1 || advertSource < 0) {
                    advertSource = 1;
                }
                if (bbsType.equals(Bbs_Type.HOT.getTypeValue())) {
                    avgNum = strategy.getHotAvgNum();
                    upNum = strategy.getHotUpNum();
                    dwNum = strategy.getHotDwNum();
                } else {
                    if (bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
                        avgNum = strategy.getAllAvgNum();
                        upNum = strategy.getAllUpNum();
                        dwNum = strategy.getAllDwNum();
                    } else {
                        avgNum = strategy.getSchAvgNum();
                        upNum = strategy.getSchUpNum();
                        dwNum = strategy.getSchDwNum();
                    }
                }
            }
        }
    }

    /**
     * Reads the cached page for this user and feed type, and reattaches each post's cached likes
     * from likeDao. An empty or null cache leaves the adapter untouched. The follow post is
     * prepended only for ALL and is flagged so receivers keep it first.
     */
    private void loadCachedBbs() {
        List<BbsInfoResult> temp = cacheDao.queryBbsList(loginUser.getId(), bbsType);
        if (temp != null && temp.size() > 0) {
            for (BbsInfoResult bbsInfoResult : temp) {
                bbsInfoResult.getLikeList().setRows(likeDao.queryLikes(loginUser.getId(), bbsInfoResult.getId(), bbsType));
            }
            adapter.clearItems();
            followPost = preference.getBbsFollowInfo();
            if (followPost != null && bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
                followPost.setIsFollowPost(true);
                temp.add(0, followPost);
            }
            adapter.appendBbs(temp);
        }
    }

    public String getBbsType() {
        return bbsType;
    }

    /**
     * For load-more the adapter's last post id is sent as well, so the server pages after what is
     * already shown. The callback holds this fragment and hands the page back to it.
     */
    protected void requestBbsList() {
        // 同学圈
        BbsIndexListRequest request = new BbsIndexListRequest();
        request.setCurrPage(currentPage);
        if (loadMode == MODE_LOAD_MORE) {
            request.setLastId(adapter.getLastBbsId());
        }
        request.setType(bbsType);
        request.setPageSize(pageSize);
        new SchoolCircleRequest().requestAsync(request.getRequestMethod(), request.toJsonString(), new BbsIndexListCallback(this));
    }

    public void requestFollowPosts() {
        GetFollowPostListReqData data = new GetFollowPostListReqData();
        new SchoolCircleRequest().requestAsync(data.getRequestMethod(), data.toJsonString(), new FollowPostListCallback(this));
    }

    public void scrollToTop() {
        if (listView != null)
            listView.setSelection(0);
    }

    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be IndexActivity. That reference is later the context for
        // advert views.
        indexActivity = (IndexActivity) activity;
        DisplayMetrics dm = new DisplayMetrics();
        indexActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full display height in pixels, not the list's height.
        screenHeight = dm.heightPixels;
    }


    // 可见区域首尾为广告时上报曝光
    void checkAdvertVisibility(int scrollPosition, int visibleCount) {
        int visibleLastPosition = scrollPosition + visibleCount - 1;
        if (visibleLastPosition <= adapter.getItems().size() - 1 && visibleLastPosition >= 0) {
            if (adapter.getItemViewType(scrollPosition) == 2) {
                exposeAdvertAt(scrollPosition);
            }
            if (adapter.getItemViewType(visibleLastPosition - 1) == 2) {
                exposeAdvertAt(visibleLastPosition - scrollPosition);
            }
        }
    }

    // 按广告策略决定是否先加载广告
    void loadAdvertByStrategy(int pageInterval, int upPosition, int downPosition) {
        if (loadMode == MODE_REFRESH) {
            if (downPosition >= 0) {
                loadAdvert();
            } else {
                handleLoadResult(null);
            }
        } else if (pageInterval > 0 && upPosition >= 0) {
            if (currentResult.getCurrPage() % pageInterval == 0) {
                loadAdvert();
            } else {
                handleLoadResult(null);
            }
        } else {
            handleLoadResult(null);
        }
    }

    private void loadAdvert() {
        // Replaces the field on each load, and exposure reports go to whichever advert was loaded
        // last.
        advertView = AdManager.createAdView("" + advertSource, indexActivity);
        advertView.loadCircleAd(new BbsAdvertCallback(this));
    }

    private boolean isTopVisible(Rect rect) {
        return rect.top > 0;
    }

    private boolean isBottomVisible(int listViewHeight, Rect rect) {
        return rect.bottom > 0 && rect.bottom < listViewHeight;
    }

    /**
     * getLocalVisibleRect fills rect with the visible part in the view's own coordinates. If the
     * top is clipped, the ratio is the part below rect.top: height 200 and top 50 give 150*100/200
     * = 75. If only the bottom edge is inside, it is rect.bottom*100/height: 120 gives 60.
     * Otherwise it stays 100.
     */
    public int getVisibleRatio(View view, Rect rect) {
        int ratio = 100;
        view.getLocalVisibleRect(rect);
        int height = view.getHeight();
        if (isTopVisible(rect)) {
            ratio = (height - rect.top) * 100 / height;
        } else if (isBottomVisible(height, rect)) {
            ratio = rect.bottom * 100 / height;
        }
        return ratio;
    }

    /**
     * Built when the fragment is constructed, so it captures this instance before any view exists.
     */
    private AbsListView.OnScrollListener scrollListener = new BbsListScrollListener(this);

    /**
     * The position is a child index among the list's current children, not an adapter position. A
     * missing child is ignored, and the exposure event (type 3) is sent only when ViewUtils finds
     * the view at least 70 visible and ad info has loaded.
     */
    private void exposeAdvertAt(int position) {
        View advertView = listView.getChildAt(position);
        if (advertView == null) {
            return;
        }
        if (ViewUtils.isViewVisibleEnough(advertView, 70)) {
            if (this.advertView.getAdInfo() != null) {
                this.advertView.reportEvent(3, this.advertView.getAdInfo());
            }
        }
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.myText);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
        emptyView.setCompoundDrawablePadding(55);
        listView = (XListView) findViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        // Load-more starts off; handleLoadResult turns it on once a load-more page returns rows.
        listView.setPullLoadEnable(false);
        adapter = new BbsListAdapter(getActivity(), bbsType);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new BbsListRefreshListener(this));
        adapter.setListener(new BbsInfoCallback(this));
    }

    /**
     * Ends only the indicator that matches the current mode, so a refresh never stops a load-more
     * spinner or the reverse.
     */
    final void stopRefreshing() {
        if (loadMode != -1) {
            switch (loadMode) {
                case MODE_REFRESH:
                    listView.stopRefresh();
                    break;
                case MODE_LOAD_MORE:
                    listView.stopLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On refresh the adapter is rebuilt with pending local posts first, then server rows. On
     * load-more, posts already shown are dropped. When adverts arrived and the page number divides
     * by avgNum, the first advert goes in at upNum: avgNum 2, upNum 3 and page 4 put it at index 3
     * of the new items. In the shown code handleLoadResult calls this only in load-more mode.
     */
    private void handleIndexResult(BbsIndexListResult result, List<AdView> advertList) {
        if (loadMode == MODE_REFRESH) {
            if (pendingList != null && pendingList.size() > 0) {
                adapter.clearItems();
                adapter.appendBbs(pendingList);
                adapter.appendBbs(result.getRows());
            } else {
                adapter.clearItems();
                adapter.appendBbs(result.getRows());
            }
        } else if (loadMode == MODE_LOAD_MORE) {
            List<BbsInfoResult> temp = filterDuplicates(result.getRows());
            if (advertList != null) {
                if (avgNum > 0 && upNum >= 0) {
                    if (result.getCurrPage() % avgNum == 0) {
                        List<Object> list = mergeWithAdvert(temp, advertList, upNum);
                        adapter.addItems(list);
                    } else {
                        adapter.appendBbs(temp);
                    }
                } else {
                    adapter.appendBbs(temp);
                }
            } else {
                adapter.appendBbs(temp);
            }
        }
    }

    // 滤去重复的
    private List<BbsInfoResult> filterDuplicates(List<BbsInfoResult> list) {
        for (int i = 0; i < list.size(); i++) {
            BbsInfoResult temp = list.get(i);
            long id = temp.getId();
            for (int j = 0; j < adapter.getItems().size(); j++) {
                Object temp2 = adapter.getItems().get(j);
                if (temp2 instanceof BbsInfoResult) {
                    BbsInfoResult item = (BbsInfoResult) temp2;
                    if (item.getId() == id) {
                        list.remove(temp);
                        i--;
                        break;
                    }
                }
            }
            if (list.size() == 1) {
                return list;
            }
        }
        return list;
    }

    // 插入广告
    private List<Object> mergeWithAdvert(List<BbsInfoResult> list, List<AdView> advertList, int position) {
        List<Object> temp = new ArrayList<Object>();
        if (list != null) {
            temp.addAll(list);
            if (position < 0) {
                return temp;
            } else {
                if (position < temp.size()) {
                    if (advertList != null) {
                        temp.add(position, advertList.get(0));
                    }
                } else {
                    if (advertList != null) {
                        temp.add(advertList.get(0));
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Both source values insert the same way, and any other source inserts nothing. With 5 items,
     * position 8 appends and position 5 inserts at index 5, which is also the end.
     */
    void insertAdvert(List<Object> temp, List<AdView> advertList, int position) {
        if (temp != null && advertList != null) {
            if (temp.size() < position) {
                if (advertSource == 0) {
                    temp.add(advertList.get(0));
                } else if (advertSource == 1) {
                    temp.add(advertList.get(0));
                }
            } else {
                if (advertSource == 0) {
                    temp.add(position, advertList.get(0));
                } else if (advertSource == 1) {
                    temp.add(position, advertList.get(0));
                }
            }
        }
    }

    /**
     * The adapter finds the local item by the temporary timestamp id.
     */
    private void updateAsyncBbs(BbsInfoResult bbs, long timeStamp) {
        adapter.replaceBbs(bbs, timeStamp);
    }

    private void setAsyncFailMsg(long timeStamp, String msg) {
        adapter.markPublishFailed(timeStamp, msg);
    }

    /**
     * Runs after a page, and its optional adverts, have arrived. Non-empty load-more rows are
     * merged, and load-more stays on. A refresh stores its page as lastResult and turns load-more
     * off when short, for example 12 rows against 20. Empty rows turn it off as well. Page one is
     * written to the cache. With no result, a failed load-more steps currentPage back so the same
     * page is asked for again.
     */
    void handleLoadResult(List<AdView> advertList) {
        stopRefreshing();
        if (currentResult != null && currentResult.getRows() != null) {
            emptyView.setVisibility(View.GONE);
            if (currentResult.getRows().size() > 0) {
                if (loadMode == MODE_LOAD_MORE) {
                    handleIndexResult(currentResult, advertList);
                    listView.setPullLoadEnable(true);
                    hasMore = true;
                } else {
                    lastResult = currentResult;
                    if (currentResult.getRows().size() < pageSize) {
                        listView.setPullLoadEnable(false);
                        hasMore = false;
                    }
                }
            } else {
                listView.setPullLoadEnable(false);
                hasMore = false;
            }
            // 首页缓存
            if (currentPage == 1) {
                cacheDao.saveBbsList(loginUser.getId(), currentResult.getRows(), bbsType);
            }
        } else {
            if (loadMode == MODE_LOAD_MORE) {
                currentPage--;
            }
            listView.setPullLoadEnable(false);
            hasMore = false;
        }
        // On refresh the adverts go along with the topic card request, and the list is rebuilt on
        // that path. Only load-more sets the empty view here from the adapter count.
        if (loadMode == MODE_REFRESH) {
            new TopicCardRequest(getActivity()).requestTopicCards(new TopicCardCallback(this, advertList));
        } else {
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The string value is sent as the request type and keys the local cache and like tables.
     */
    public enum Bbs_Type {
        ALL("all"), HOT("hot"), SCHOOL("school");
        private String type_value;

        Bbs_Type(String type) {
            this.type_value = type;
        }

        public String getTypeValue() {
            return type_value;
        }
    }

    private void removeBbsById(long bbsId) {
        adapter.removeBbsById(bbsId);
    }

    /**
     * Flags every pending copy with the matching temporary id, so a refresh that puts them back
     * still shows the failure.
     */
    private void markPublishFailed(long timeStamp, String msg) {
        for (int i = 0; i < pendingList.size(); i++) {
            BbsInfoResult temp = pendingList.get(i);
            if (temp.getId() == timeStamp) {
                temp.setIsAsyncPublishFailed(true);
                temp.setAsyncPublishFailesMsg(msg);
            }
        }
    }

    /**
     * The action handler is bound to this item, so the dialog's choices act on the post it was
     * opened for.
     */
    void showBbsMenu(final BbsInfoResult item) {
        ReportShieldDialog dialog = new ReportShieldDialog(getContext());
        dialog.setListener(new BbsTopicActionHandler(this, item));
        dialog.show();
    }

    private IndexActivity indexActivity;

    @Override
    public void onDestroy() {
        // Receivers are registered on the activity in initView, so they are unregistered from it
        // here. A null check skips any that was never created.
        if (bbsUpdateReceiver != null) {
            getActivity().unregisterReceiver(bbsUpdateReceiver);
        }
        if (topicCardReceiver != null) {
            getActivity().unregisterReceiver(topicCardReceiver);
        }
        super.onDestroy();
    }

    private void deleteBbs(long shieldUserId) {
        adapter.removeBbsByUserId(shieldUserId);
    }

    @Override
    public void onPause() {
        // statsEnabled comes from BaseFragment and is cleared before the superclass runs its pause
        // step; onResume clears it the same way.
        statsEnabled = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        statsEnabled = false;
        super.onResume();
    }

    /**
     * Reads the current user from the bean factory on each call instead of the field cached at
     * construction, so a later login is reflected. The result is a like entry for that user.
     */
    private LikeListItem buildLikeItem() {
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        LikeListItem item = new LikeListItem();
        item.setCustomAvatar(user.getCustomAvatar());
        item.setIcon(user.getCustomPicPath());
        item.setUserId(user.getId());
        return item;
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
