/*
 * Runs the home screen: it fills the header from the logged-in user, attaches a HomeCardAdapter to
 * the list, and loads data into that adapter through asynchronous callbacks. The data comes from
 * the cached index, the index request, banners, hot recommendations, school info and card balance.
 * initView must run first because it assigns loginUser, remoteAccessor and homeAdapter, which most
 * other methods dereference without null checks. Banners are sorted, turned into pager views and
 * kept index-aligned in the banners field, so that clicks and exposures can be reported per ad
 * type. Broadcast receivers and two BLE managers are set up in initView and released in onDestroy.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdView;
import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.basebusiness.adapter.HomeCardAdapter;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.basebusiness.model.ChoiceForYouReqData;
import com.belvaza.basebusiness.widget.HomeDownPullLayout;
import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.common.lib.statusbar.ViewUtils;
import com.belvaza.db.CacheStore;
import com.belvaza.db.LogDao;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.qhzx.api.BannerApi;
import com.belvaza.qhzx.api.HotRecommendApi;
import com.belvaza.qhzx.api.SchoolApi;
import com.belvaza.qhzx.model.QueryAmountInfo;
import com.belvaza.qhzx.model.QueryAmountReq;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.NfcLkRequest;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.IndexReqData;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.support.SystemApplication;
import com.belvaza.third.fzinfolkble.FzInfolkBleManager;
import com.belvaza.third.watchdata.WatchDataBleManager;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主界面fragment<br >
 */
public class FragmentHomeNew extends HomeBaseFragment {

    static final String TAG2 = FragmentHomeNew.class.getSimpleName();

    /**
     * onActivityResult treats a result with this code by re-requesting the index and checking the
     * school photo; code 7 only re-requests the index.
     */
    static int REQUEST_CODE = 6;
    /**
     * Filled in initView from dimension resources, in pixels.
     */
    int titleBarHeight;
    int homeSpacing;

    /**
     * Ad helpers for IflyBannerInfo and AdHubBannerInfo banners; event code 0 is sent on click and
     * code 2 on exposure.
     */
    AdView xunfeiAdHelper;
    AdView adHubHelper;

    private AdView adManager;

    /**
     * Latest list scroll state, written by onScrollStateChanged and read by onScroll.
     */
    private int scrollState;
    private int lastScrollY;

    View titleLayout;
    View statusBarView;

    View titleBgView;
    View transparentView;
    TextView schoolName;
    private TextView schoolNameAlt;

    ImageView virtualCardView;

    ImageView homeBgView;
    MarkImageView schoolLogoView;

    AutoLoadMoreListView homeListView;

    /**
     * Created in initView; saveLog writes nothing while this is null.
     */
    private LogDao nfcLogDao;

    HomeCardAdapter homeAdapter;

    private RemoteAccessor remoteAccessor;
    /**
     * Read from the bean factory in initView, and read again on activity result and on the
     * user-info-change broadcast, so later calls see the current user.
     */
    LoginUserResult loginUser;

    /**
     * Used only by refreshLineCard to check line-card status.
     */
    EcardErrorDialog lineCardManager;
    private FzInfolkBleManager bleManager;
    private WatchDataBleManager virtualCarManager;

    /**
     * Page number sent with the guess-you-like request; starts at 1.
     */
    int curPage = 1;// 猜你喜欢当前页

    /**
     * 是否是第一次加载页面<br >
     */
    private boolean isFirstLoad = true;

    /**
     * Installed in initView only for line-card or school-photo users.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            FragmentHomeNew.this.scrollState = scrollState;
            LoopViewPager bannerPager = homeAdapter.getBannerPager();
            if (bannerPager == null) {
                return;
            }
            // A fling stops banner auto-scroll and idle reports the page now showing; touch
            // scrolling changes neither.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                bannerPager.stopAutoScroll();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                reportCurrentBanner();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollState == SCROLL_STATE_FLING) {
                Logger2.verbose("");
            }
        }
    };

    /**
     * banner的页面切换监听<br >
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Exposure is reported only when the pager passes the same visibility check of 50 that
        // reportBannerExposure repeats.
        @Override
        public void onPageSelected(int position) {
            LoopViewPager bannerPager = homeAdapter.getBannerPager();
            if (bannerPager == null) {
                return;
            }
            if (ViewUtils.isViewVisibleEnough(bannerPager, 50)) {
                reportBannerExposure(bannerPager, position);

            }
        }
    };

    /**
     * Maps the looping pager's item position to a page index modulo the page count. For example,
     * item 7 with 3 pages gives index 1. The empty-list guard avoids a modulo by zero.
     */
    final void reportCurrentBanner(){
        LoopViewPager bannerPager = homeAdapter.getBannerPager();
        if(bannerPager == null || bannerPager.getPageViews() == null || bannerPager.getPageViews().size() == 0) return;
        reportBannerExposure(bannerPager,bannerPager.getCurrentItem()%bannerPager.getPageViews().size());
    }

    /**
     * 创建Banner视图
     *
     * @param bannerInfo
     */
    private View createBannerView(final BannerInfo bannerInfo) {
        // Inflated with no parent; the adapter attaches the returned view to the pager.
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_index_banner, null);
        ImageView bannerImageView = (ImageView) bannerView.findViewById(R.id.showImg);
        RelativeLayout relaImgLayout = (RelativeLayout) bannerView.findViewById(R.id.rela_imaglayout);
        TextView tvAdSourceMark = (TextView) bannerView.findViewById(R.id.tv_xunfei);
        // There are three render paths: the AdHub model image, the Ifly model image, or the
        // banner's own picture for plain banners.
        if (bannerInfo instanceof AdHubBannerInfo) {
            AdHubBannerInfo adHubInfo = (AdHubBannerInfo) bannerInfo;
            ImageLoader.load(getActivity(), adHubInfo.getAdHubModel().getImageUrl())
                    .placeholder(R.drawable.default_b).into(bannerImageView);

            // An alpha of 51 out of 255 makes the mark's background about 20% opaque.
            tvAdSourceMark.getBackground().setAlpha(51);
            // The source mark is hidden when the model has no mark text; otherwise it shows that
            // text.
            if (TextUtils.isEmpty(adHubInfo.getAdHubModel().getAdSourceMark())) {
                tvAdSourceMark.setVisibility(View.GONE);
            } else {
                tvAdSourceMark.setText(adHubInfo.getAdHubModel().getAdSourceMark());
                tvAdSourceMark.setVisibility(View.VISIBLE);
            }
            adHubHelper.bindTouchListener(bannerImageView);

        } else if (bannerInfo instanceof IflyBannerInfo) {
            IflyBannerInfo iflyBannerInfo = (IflyBannerInfo) bannerInfo;
            ImageLoader.load(getActivity(), iflyBannerInfo.getXunfeiAdMode().getImageUrl())
                    .placeholder(R.drawable.default_b).into(bannerImageView);
            String adSourceMark = iflyBannerInfo.getXunfeiAdMode().getAdSourceMark();
            tvAdSourceMark.getBackground().setAlpha(51);
            // The mark's visibility follows whether the Ifly model's mark is empty.
            if (TextUtils.isEmpty(adSourceMark)) {
                tvAdSourceMark.setVisibility(View.GONE);
            } else {
                tvAdSourceMark.setVisibility(View.VISIBLE);
            }
            xunfeiAdHelper.bindTouchListener(bannerImageView);

        } else {
            // Plain banners never show a source mark.
            tvAdSourceMark.setVisibility(View.GONE);
            ImageLoader.load(getActivity(), bannerInfo.getPicture())
                    .placeholder(R.drawable.default_b).into(bannerImageView);
        }

        // A click reports event 0 to the matching ad helper, saves a type-0 log with the ad id and
        // reports the id through logBannerClick. Plain banners use their numeric id as a string.
        // The URL is opened after the logging.
        bannerImageView.setClickable(true);
        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bannerInfo instanceof IflyBannerInfo) {
                    xunfeiAdHelper.reportEvent(0, ((IflyBannerInfo) bannerInfo).getXunfeiAdMode());
                    saveLog(0, ((IflyBannerInfo) bannerInfo).getXunfeiAdMode().getAdId(), "", "", "");
                    logBannerClick(((IflyBannerInfo) bannerInfo).getXunfeiAdMode().getAdId());
                } else if (bannerInfo instanceof AdHubBannerInfo) {
                    adHubHelper.reportEvent(0, ((AdHubBannerInfo) bannerInfo).getAdHubModel());
                    saveLog(0, ((AdHubBannerInfo) bannerInfo).getAdHubModel().getAdId(), "", "",
                            "");
                    logBannerClick(((AdHubBannerInfo) bannerInfo).getAdHubModel().getAdId());
                } else {
                    saveLog(0, String.valueOf(bannerInfo.getId()), "", "",
                            "");
                    logBannerClick(String.valueOf(bannerInfo.getId()));
                }
                // A banner with a null URL is logged but opens nothing.
                if (bannerInfo.getUrl() == null) {
                    return;
                }
                openUrl(bannerInfo.getUrl());
            }

        });

        return bannerView;
    }

    /**
     * 汇总订单金额（单位为分），按元格式化
     *
     * @param payorderAmt
     * @return
     */
    String formatOrderAmount(List<QueryAmountInfo.Payorder> payorderAmt) {
        // Sums the order amounts in cents as BigDecimal, then divides by 100 to get yuan and
        // formats with two decimals. For example, 1250 and 300 sum to 1550, giving 15.5, which
        // formats as "15.50". Dividing by 100 always terminates, so divide does not throw here. A
        // null or empty list returns "0", not "0.00".
        BigDecimal al = new BigDecimal(0);
        if (payorderAmt != null && payorderAmt.size() > 0) {
            for (int i = 0; i < payorderAmt.size(); i++) {
                QueryAmountInfo.Payorder amt = payorderAmt.get(i);

                BigDecimal amount = new BigDecimal(amt.getOrderamt());

                al = al.add(amount);
            }

            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(al.divide(new BigDecimal(100)));
        } else {
            return "0";
        }

    }

    /**
     * 保存调试日志，点击日志保存
     *
     * @param type
     * @param adId
     * @param adType
     * @param appversioncode
     * @param nfcinfo
     */
    final void saveLog(int type, String adId, String adType, String appversioncode, String nfcinfo) {
        // Only types 0 and 5 are written, with the same fields; any other type is ignored. The
        // user id is stored as "0" when no user is loaded.
        if (this.nfcLogDao != null) {
            long curId = 0;
            if (this.loginUser != null) {
                curId = this.loginUser.getId();
            }
            switch (type) {
                case 0:
                    this.nfcLogDao.insertLog(String.valueOf(curId), System.currentTimeMillis(), type, adId, adType,
                            appversioncode, nfcinfo);
                    break;
                case 5:
                    this.nfcLogDao.insertLog(String.valueOf(curId), System.currentTimeMillis(), type, adId, adType,
                            appversioncode, nfcinfo);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 用于广告曝光日志记录(banner)<br >
     *
     * @param bannerPager
     * @param position
     */
    void reportBannerExposure(LoopViewPager bannerPager, int position) {
        // position is used directly as an index into banners, which showBanners keeps in the same
        // order as the pager views.
        if (ViewUtils.isViewVisibleEnough(bannerPager, 50)) {
            if (banners != null && banners.size() != 0) {
                if (banners.get(position) instanceof IflyBannerInfo) {
                    // 科大讯飞广告曝光上传
                    xunfeiAdHelper.reportEvent(2, ((IflyBannerInfo) banners.get(position)).getXunfeiAdMode());
                    logBannerClick(((IflyBannerInfo) banners.get(position)).getXunfeiAdMode().getAdId());
                } else if (banners.get(position) instanceof AdHubBannerInfo) {
                    adHubHelper.reportEvent(2, ((AdHubBannerInfo) banners.get(position)).getAdHubModel());
                    logBannerClick(((AdHubBannerInfo) banners.get(position)).getAdHubModel().getAdId());
                } else {
                    logBannerClick(String.valueOf(banners.get(position).getId()));
                }
            }
        }
    }

    /**
     * Any URL starting with "http", https included, opens in the in-app web view. Others are sent
     * as an implicit intent carrying only the data URI. Exceptions such as a missing handler
     * activity are caught and printed.
     */
    private void openUrl(String url) {
        try {
            if (url.startsWith("http")) {
                WXWebViewActivity.openUrl(this.getContext(), "", url);
            } else {
                Intent data = new Intent();
                data.setData(Uri.parse(url));
                this.getContext().startActivity(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is not read here. Empty info is ignored.
     */
    void handleLkInfo(String type, String info) {
        Logger2.debug("----FragmentHome,保存NFC日志：内容----" + info, new Object[0]);

        if (!TextUtils.isEmpty(info)) {
            try {
                // The raw info is logged as type 5 before parsing, so it is kept even when parsing
                // fails.
                saveLog(5, "", "", "", info);
                BelvaZaLKInfoBean lkinfo = JSONObject.parseObject(info, BelvaZaLKInfoBean.class);

                // 统计状态为0的记录，请求服务端校验
                int requesetCount = 0;
                if (lkinfo.getLkMoneys() != null) {
                    for (BelvaZaLKInfoChildBean lkinfoChild : lkinfo.getLkMoneys()) {
                        if (lkinfoChild.getStatus() == 0) {
                            requesetCount++;
                        }
                    }

                    if (requesetCount > 0) {
                        requestNfcLk(requesetCount);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报点击日志
     *
     * @param hasphone
     * @param hasecardpay
     */
    void logAppOpen(boolean hasphone, boolean hasecardpay) {
        // Reports a campus-card-area click with the two flags and the current time.
        ClickLogReporter reporter = new ClickLogReporter();
        reporter.logCampusCardAreaClick(hasphone, System.currentTimeMillis(), hasecardpay);
    }

    void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * 更新首页应用列表
     *
     * @param subApps
     */
    void updateSubApps(List<SubApp> subApps) {
        // A null list becomes empty, so the adapter's apps are cleared.
        if (subApps == null) {
            subApps = new ArrayList<SubApp>();
        }

        // 移除类型为1的应用
        for (int i = 0; i < subApps.size(); i++) {
            if ("1".equals(subApps.get(i).getType())) {
                subApps.remove(subApps.get(i));
                i--;
            }
        }
        // The filtering above still runs, but the adapter is left alone once the fragment is
        // detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            homeAdapter.setSubApps(subApps);
            homeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载猜你喜欢<br >
     *
     * @param isRefresh
     */
    private void loadChoiceForYou(final boolean isRefresh) {
        // The isRefresh flag goes to the callback, which decides how the page result is applied.
        ChoiceForYouReqData req = new ChoiceForYouReqData();
        req.setCurPage(curPage);
        LoginRequestClient client = new LoginRequestClient();
        client.requestAsync(req.getRequestMethod(), req.toJsonString(), new ChoiceForYouCallback(this, isRefresh));
    }

    /**
     * Loads banners and hot recommendations, and queries the order amount only when getIsBindEcard
     * is non-null and true.
     */
    final void refreshHomeData() {


        loadAccountInfo();
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
            queryAmount();
        }
        loadPayInfo();
    }


    private void loadCampusInfo() {

        // Requests school info for the user's customer id; SchoolInfoCallback handles the reply.
        SchoolApi.getInstance(getActivity()).requestSchool(loginUser.getCustomId(), new SchoolInfoCallback(this));

    }


    private void loadPayInfo() {
        HotRecommendApi.getInstance(getActivity()).requestHotRecommend(loginUser.getCustomId(), new HotRecommendCallback(this));
    }

    /**
     * 加载首页banner
     */
    private void loadAccountInfo() {
        // Requests banners for the user's customer id; BannerCallback handles the reply.
        BannerApi.getInstance(getActivity()).requestBanners(loginUser.getCustomId(), new BannerCallback(this));
    }

    /**
     * Builds the amount query from the user's serial and the customer id as a string;
     * QueryAmountCallback handles the reply.
     */
    private void queryAmount() {
        QueryAmountReq queryAmountReq = new QueryAmountReq();
        queryAmountReq.setIdserial(loginUser.getUserSn());
        queryAmountReq.setSchoolcode(String.valueOf(loginUser.getCustomId()));
        remoteAccessor.executeAsync(queryAmountReq.getRequestMethod(), null, queryAmountReq.toJsonString(),
                new QueryAmountCallback(this));

    }

    @Override
    protected void initView() {
        StatisticsTracker.trackPageStart(getContext(), "");
        titleBarHeight = getContext().getResources().getDimensionPixelSize(net.drarara.pay.R.dimen.maign_35dp);
        homeSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.maign_27dp);

        remoteAccessor = (RemoteAccessor) BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        loginUser = (LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        titleLayout = findViewById(R.id.ll_title);
        // Setting a null click listener still marks the title bar clickable, so it consumes
        // touches instead of passing them to views behind it.
        titleLayout.setOnClickListener(null);
        statusBarView = findViewById(R.id.view_status);
        transparentView = findViewById(R.id.iv_transparent);
        titleBgView = findViewById(R.id.tv_title_bg);
        homeBgView = (ImageView) findViewById(R.id.iv_home_bg);
        schoolName = (TextView) findViewById(R.id.tv_school_name);
        schoolNameAlt = (TextView) findViewById(R.id.tv_school_name_2);
        schoolLogoView = (MarkImageView) findViewById(R.id.iv_school_logo);
        virtualCardView = (ImageView) findViewById(R.id.iv_virtual_card);
        homeListView = (AutoLoadMoreListView) findViewById(R.id.lv_home);
        StatisticsTracker.setViewListName(homeListView,"");
        homeListView.setLoadMoreText("");

        // Line-card or school-photo users get the scroll listener; of these, only users without
        // the school photo also get the pull-down checker.
        if (loginUser.getIsLineCard() || loginUser.isUseSchoolPhoto()) {
            homeListView.setOnScrollListener(scrollListener);

            if (!loginUser.isUseSchoolPhoto()) {
                HomeDownPullLayout downPullLayout = (HomeDownPullLayout) findViewById(R.id.homeDownPullLayout);
                downPullLayout.setPullListener(new HomePullChecker(this));
            }
        }

        // 5.0以上才有状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            // 统一处理状态栏颜色
            statusBarView.setBackgroundColor(StatusBarUtils.getDefaultStatusBarColor());
            statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarView.setVisibility(View.GONE);
        }


        schoolName.setText(loginUser.getCustomName_());
        schoolNameAlt.setText(loginUser.getCustomName_());
        // The virtual card button is shown only for users with a virtual card. A click needs API
        // 18 or higher, a BLE-capable manager and Bluetooth switched on. A click during a scan is
        // ignored with no message.
        if (loginUser.getVirtualCard()) {
            virtualCardView.setVisibility(View.VISIBLE);
            virtualCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        if (bleManager == null || !bleManager.isSupportBle()) {
                            ToastUtils.showToast(getActivity(), "手机版本不支持虚拟卡功能");
                            return;
                        }

                        if (!bleManager.isEnabledBle()) {
                            ToastUtils.showToast(getActivity(), "打开蓝牙才能使用");
                            return;
                        }

                        if (bleManager.isScanning()) {
                            return;
                        }

                        ToastUtils.showToast(getActivity(), "正在扫描设备");
                        bleManager.scanDevice();

                    } else {
                        ToastUtils.showToast(getActivity(), "手机暂不支持虚拟卡功能");
                    }
                }
            });
        } else {
            virtualCardView.setVisibility(View.GONE);
        }

        homeAdapter = new HomeCardAdapter(getActivity());

        homeAdapter.setPageChangeListener(pageChangeListener);
        homeListView.setAdapter(homeAdapter);

        nfcLogDao = new LogDao();
        lineCardManager = new EcardErrorDialog();

        // Registration happens once here; onDestroy undoes it.
        bindAdapterCallbacks();
        registerReceivers();
        initBleManager();
        initVirtualCarManager();

        loadCachedIndex();
        requestIndex();


        loadCampusInfo();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_new;
    }


    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        bindAdapterCallbacks();

        refreshLineCard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        loginUser = (LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        bindAdapterCallbacks();

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                requestIndex();
                checkSchoolPhoto();
            } else if (requestCode == 7) {
                requestIndex();
            }
        }
    }

    @Override
    public void onDestroy() {

        LoopViewPager bannerPager = homeAdapter.getBannerPager();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        getActivity().unregisterReceiver(userReceiver);
        getActivity().unregisterReceiver(lkReceiver);
        getActivity().unregisterReceiver(subsidyReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(virtualCarReceiver);
        stopBleManager();
        stopVirtualCarScan();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatisticsTracker.trackPageEnd(getContext(), "");
        if (homeAdapter.getBannerPager() != null) {
            if (hidden) {
                homeAdapter.getBannerPager().stopAutoScroll();
                Logger2.verbose("" + hidden);
            } else {
                homeAdapter.getBannerPager().startAutoScroll();
                Logger2.verbose("" + hidden);
            }
        }

    }

    @Override
    public void onPause() {
        LoopViewPager bannerPager = homeAdapter.getBannerPager();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        LoopViewPager bannerPager = homeAdapter.getBannerPager();
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
        super.onResume();
    }

    /**
     * 当缓存中已经有数据时，直接显示出来。
     */
    private void loadCachedIndex() {
        String indexinfo = CacheStore.getInstance().getHomeUrl();
        if (TextUtils.isEmpty(indexinfo)) {
            return;
        }
        IndexInfoResult indexInfoResult = JSON.parseObject(indexinfo, IndexInfoResult.class);
        if (indexInfoResult != null) {
            updateSubApps(indexInfoResult.getSubApps());
        }
    }

    /**
     * 请求首页信息
     */
    private void requestIndex() {
        final IndexReqData req = new IndexReqData();
        // HomeIndexCallback handles the reply.
        remoteAccessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), new HomeIndexCallback(this));
    }

    /**
     * While true, requestEcardBalance returns without sending another request.
     */
    boolean isRequestingEcard = false;

    private void requestEcardBalance() {
        if (isRequestingEcard) {
            Logger2.debug("--正在请求一卡通余额接口S01004，此次不在重复请求。",
                    new Object[0]);
            return;
        }
        Logger2.debug("---开始请求一卡通余额接口S01004---", new Object[0]);
        isRequestingEcard = true;
        LoginEcardInfoRequest queryMoneyReq = new LoginEcardInfoRequest();
        remoteAccessor.executeAsync(queryMoneyReq.getRequestMethod(), null, queryMoneyReq.toJsonString(),
                new LoginEcardInfoCallback(this));
    }

    private void refreshLineCard() {
        // Only line-card users are checked, and no callback is passed.
        if (loginUser.getIsLineCard() && lineCardManager != null) {
            lineCardManager.checkStatus((EcardErrorDialog.EcardCheckCallback) null);
        }
    }

    private void checkSchoolPhoto() {
        if (((LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class)).isUseSchoolPhoto()) {
        }
    }

    /**
     * One filter with five actions serves all three activity receivers, so each receiver checks
     * the action itself. The virtual-card receiver uses the local broadcast manager with its own
     * filter.
     */
    private void registerReceivers() {
        IntentFilter fiterSubApp = new IntentFilter();
        fiterSubApp.addAction("action_sub_app_click");
        fiterSubApp.addAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        fiterSubApp.addAction(SystemApplication.NET_RESTORE_ACTION);
        fiterSubApp.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        fiterSubApp.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
        getActivity().registerReceiver(userReceiver, fiterSubApp);
        getActivity().registerReceiver(lkReceiver, fiterSubApp);
        getActivity().registerReceiver(subsidyReceiver, fiterSubApp);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter ifilter = new IntentFilter("virtualcarupdate.action");
        localBroadcastManager.registerReceiver(virtualCarReceiver, ifilter);
    }

    /**
     * A user-info change triggers a full refresh: the user is read again, callbacks are re-bound
     * and the index and home data are reloaded. A network restore only rechecks the line card and
     * the school photo.
     */
    private BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.belvaza.ui.activity.mysetting.userinfo_change".equals(intent.getAction())) {
                loginUser = (LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

                bindAdapterCallbacks();
                refreshLineCard();
                checkSchoolPhoto();
                requestIndex();
                refreshHomeData();


            } else if (SystemApplication.NET_RESTORE_ACTION.equals(intent.getAction())) {
                refreshLineCard();
                checkSchoolPhoto();
            }
        }
    };

    /**
     * Reads the "cardNo" and "data" extras and passes them to handleLkInfo; an intent without
     * extras is ignored.
     */
    private BroadcastReceiver lkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String lkCardNo = bundle.getString("cardNo");
                    String lkData = bundle.getString("data");
                    handleLkInfo(lkCardNo, lkData);
                }
            }
        }
    };

    private BroadcastReceiver subsidyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Compares the action case-insensitively and rescans only when the manager exists.
     */
    private BroadcastReceiver virtualCarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收“虚拟卡扫描”广播
            if ("virtualcarupdate.action".equalsIgnoreCase(intent.getAction())
                    && virtualCarManager != null) {
                // 重新扫描虚拟卡
                virtualCarManager.rescan();
            }
        }
    };

    /**
     * Results from this manager arrive through FzLkInfoListener.
     */
    private void initBleManager() {
        Logger2.verbose("");
        bleManager = new FzInfolkBleManager(getActivity());
        bleManager.setListener(new FzLkInfoListener(this));
    }

    private void stopBleManager() {
        Logger2.verbose("");
        if (bleManager != null) {
            bleManager.unregister();
        }
    }

    /**
     * Results from this manager arrive through WatchDataLkInfoListener.
     */
    private void initVirtualCarManager() {
        Logger2.verbose("");
        virtualCarManager = new WatchDataBleManager(getActivity());
        virtualCarManager.setListener(new WatchDataLkInfoListener(this));

    }
    private void stopVirtualCarScan() {
        Logger2.verbose("");
        if(virtualCarManager !=null){
            virtualCarManager.unregister();
        }
    }

    /**
     * Called from initView, onVisibleLoad, onActivityResult and the user-change receiver. Each
     * call installs fresh handler objects that replace the previous ones. The balance is requested
     * only for line-card users with a bound card.
     */
    final void bindAdapterCallbacks() {
        if (loginUser.getIsLineCard() && loginUser.getBindCard()) {
            requestEcardBalance();
        }

        homeAdapter.setSubAppClickListener(new SubAppClickHandler(this));

        homeAdapter.setBannerClickListener(new BannerClickHandler(this));

        homeAdapter.setEcardClickListener(new OneCardAreaClickListener(this));

        // Bound users get the virtual campus card handler on the top area; others get the bind
        // handler.
        if (loginUser.getIsBindEcard()) {
            homeAdapter.setTopClickListener(new VirtualCampusCardClickListener(this));
        } else {
            homeAdapter.setTopClickListener(new EcardBindClickListener(this));
        }


    }


    /**
     * 请求LK接口
     *
     * @param requestCount 当前上报的次数
     */
    private void requestNfcLk(int requestCount) {
        // The count goes into the request; NfcLkScoreCallback handles the reply.
        requestText(new NfcLkRequest(requestCount), new NfcLkScoreCallback(this));
    }


    /**
     * 上报banner曝光日志
     */
    private void logBannerClick(String value) {

        // Reports a resource exposure with category "3" and the current time. It is used for both
        // banner clicks and banner exposures.
        ClickLogReporter reporter = new ClickLogReporter();
        reporter.logResourceExposure("3", System.currentTimeMillis(), value);

    }

    /**
     * The sorted list last shown, index-aligned with the pager views; null until showBanners first
     * runs.
     */
    List<BannerInfo> banners;

    /**
     * 展示Banner
     *
     * @param result
     */
    void showBanners(List<BannerInfo> result) {
        // Nothing is done once the fragment is detached or finishing. A null result becomes empty,
        // which clears the banner pages.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        Collections.sort(result, new Comparator<BannerInfo>() {
            @Override
            public int compare(BannerInfo bannerInfo, BannerInfo t1) {
                // Sorts by sortid ascending. For example, sortids 3 and 5 give -2, which returns
                // -1, so 3 comes first.
                return bannerInfo.getSortid() - t1.getSortid() >= 0 ? 1 : -1;
            }
        });

        List<View> bannerViews = buildBannerViews(result);
        // banners is assigned before the adapter update so that reportCurrentBanner indexes the
        // list that matches the new views.
        banners = result;

        homeAdapter.setBannerViews(bannerViews);
        homeAdapter.notifyDataSetChanged();
        reportCurrentBanner();
    }

    /**
     * Builds one view per banner, in list order, so pager positions match banners indexes.
     */
    private List<View> buildBannerViews(List<BannerInfo> bannerInfoList) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < bannerInfoList.size(); i++) {
            View bannerView = createBannerView(bannerInfoList.get(i));
            views.add(bannerView);
        }
        return views;
    }

}
