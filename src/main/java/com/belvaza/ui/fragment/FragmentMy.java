/*
 * Personal-centre screen. On initView it binds the views, registers a content observer and two
 * broadcast receivers, and fills the views from the LoginUserResult bean kept in
 * BeanFactoryHelper. It then fires three remote loads (user info, page menu and four-square
 * config); their callbacks hold a reference to this fragment. The shared loginUser field is
 * re-read from the bean at several points, so each redraw reflects the latest login data. onResume
 * redraws the avatar, decides whether the wallet, special and alimony sections show, and posts a
 * refresh task. Every click on the page goes through the single onClick switch, keyed by view id.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.FourSquareLoader;
import com.belvaza.basebusiness.business.PageMenuLoader;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.basebusiness.widget.MyFourSquareView;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My002ReqData;
import com.belvaza.rest.entities.my.SignDataRequest;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.duiba.IntergralDuibaActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

import net.drarara.pay.DrararaPayUtils;

/**
 * Function:个人中心
 */
public class FragmentMy extends HomeBaseFragment implements View.OnClickListener {
    /**
     * Request code for the e-card binding screen. onActivityResult only redraws the page when this
     * code comes back with RESULT_OK.
     */
    private static int ECARD_BIND_REQUEST_CODE = 1;
    /**
     * Action that makes UserInfoChangeReceiver redraw the user section. Both receivers are
     * registered for it, but only that receiver acts on it.
     */
    public final static String USERINFO_CHANGE_ACTION = "com.belvaza.ui.activity.mysetting.userinfo_change";
    /**
     * Same string sendSignInBroadcast sets by hand. Both receivers get it, but ImageUpdateReceiver
     * only reacts when the intent carries an image URL extra.
     */
    public final static String USERINFO_SIGNIN_ACTION = "com.belvaza.ui.activity.fragmentmy.userinfo_signin";

    /**
     * 顶部layout
     */
    private View topView;
    /**
     * 可能喜欢的圈子
     */
    private View notesLikeView;
    /**
     * e卡系统
     */
    private View ecardView;
    /**
     * 我发的帖子
     */
    private View notesView;
    /**
     * 积分
     */
    private View creditsView;//积分

    /**
     * 我的钱包
     */
    private View walletView;
    /**
     * 意见建议
     */
    private View suggestionView;
    /**
     * 设置
     */
    private View settingView;
    /**
     * 推荐朋友
     */
    private View recommendFriendsView;

    /**
     * 缴费管理
     */
    private View alimonyView;

    /**
     * 个人头像
     */
    private MarkImageView picView;
    /**
     * Created lazily by scheduleRefresh on the thread that first calls it, which is onResume here.
     * After that it is reused, so removeCallbacks can find the earlier post.
     */
    private Handler handler;

    private TextView userNameText;

    private TextView customNameText;


    /**
     * Posted through handler by scheduleRefresh on every resume. It is built once per fragment, so
     * it can be removed before being posted again.
     */
    private Runnable refreshRunnable = new MyRefreshTask(this);

    /**
     * Both receivers share one IntentFilter, and each filters the action itself in onReceive.
     */
    private ImageUpdateReceiver imageUpdateReceiver;
    private UserInfoChangeReceiver userInfoChangeReceiver;


    TextView creditsText;
    TextView notesNumText;
    TextView notesLikeNumText;
    /**
     * Cached login bean. It is overwritten by initView, onResume, onActivityResult and
     * refreshUserInfoView; onClick and the receivers read whichever copy was stored last.
     */
    LoginUserResult loginUser;
    ImageView signinIcon;
    TextView signinStatusText;
    LinearLayout creditsDuibaLayout;
    LinearLayout signinLayout;

    /**
     * Not read or written anywhere in this class.
     */
    int unusedCount;

    LinearLayout setMenusLayout;//设置
    LinearLayout setMenuBackgroundLayout;
    LinearLayout setAlimonyBackgroundLayout;

    /**
     * 四方块显示
     */
    MyFourSquareView foursquareView;

    /**
     * 设置小红点
     */
    TextView settingRedDotText;

    /**
     * 新版本
     */
    TextView newVersionText;

    /**
     * Wraps the e-card and wallet entries. onResume hides it only when both of them are GONE.
     */
    private LinearLayout specialLayout;



    /**
     * 帖子数改动
     */
    private UnreadCountObserver noReadNumberObserver = new UnreadCountObserver(new MyUnreadHandler(this));


    TextView shapeText;


    /**
     * Requests the four-square menu config. The result comes back through MyRefreshCallback, which
     * holds this fragment.
     */
    private void loadRemoteConfig() {
        new FourSquareLoader().loadFourSquare(new MyRefreshCallback(this));
    }

    /**
     * Requests the page menu. MyMenuLoadCallback receives the result with a reference to this
     * fragment.
     */
    private void loadMessageCount() {
        new PageMenuLoader().loadPageMenu(new MyMenuLoadCallback(this));
    }

    private void refreshOnResume() {
    }

    /**
     * Registers both receivers on the hosting activity, not on the fragment. Cleanup is handed to
     * IndexActivity.addReceiverForCleanup instead of being done in onDestroy. Each call adds fresh
     * receiver objects, so calling this twice would register duplicates.
     */
    private void registerReceivers() {
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("IMAGE_UPDATE_ACTION");
        updateFilter.addAction(USERINFO_CHANGE_ACTION);
        updateFilter.addAction(USERINFO_SIGNIN_ACTION);
        updateFilter.addAction("IMAGE_UPDATE_PIC");
        imageUpdateReceiver = new ImageUpdateReceiver();
        userInfoChangeReceiver = new UserInfoChangeReceiver();
        getActivity().registerReceiver(imageUpdateReceiver, updateFilter);
        getActivity().registerReceiver(userInfoChangeReceiver, updateFilter);
        IndexActivity.addReceiverForCleanup(userInfoChangeReceiver);
        IndexActivity.addReceiverForCleanup(imageUpdateReceiver);
    }

    /**
     * Handles avatar updates. An intent with an image URL extra redraws only the picture and the
     * verified mark. An IMAGE_UPDATE_PIC intent without that extra redraws the whole user section.
     * Any other intent does nothing.
     */
    private class ImageUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra check comes before the action check, so any action carrying the URL extra
            // takes the first branch, including an IMAGE_UPDATE_PIC intent.
            if (intent != null && intent.hasExtra("IMAGE_UPDATE_ACTION_IMAGE_URL")) {
                String imageURL = intent.getStringExtra("IMAGE_UPDATE_ACTION_IMAGE_URL");
                //设置V
                if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
                    // Shows the verified badge only when isBindEcard is non-null and true. The
                    // value -1 clears the mark; the same rule is used in refreshUserInfoView and
                    // onResume.
                    picView.setMarkResource(R.drawable.icon_real_v_bigger);
                } else {
                    picView.setMarkResource(-1);
                }
                // Broadcasts can arrive after the fragment is detached or the activity is
                // finishing. The image load is skipped in those cases because there is no activity
                // to load into.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ImageLoader.load(getActivity(), imageURL)
                            .circle(true)
                            .placeholder(R.drawable.icon_default_avathor)
                            .into(picView);
                }
            } else if (intent != null && intent.getAction().equals("IMAGE_UPDATE_PIC")) {
                refreshUserInfoView();
            }
        }

    }

    /**
     * Only USERINFO_CHANGE_ACTION triggers a redraw. The image and sign-in actions that reach this
     * receiver through the shared filter are ignored.
     */
    private class UserInfoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(USERINFO_CHANGE_ACTION)) {
                refreshUserInfoView();
                refreshOnResume();
            }
        }

    }

    /**
     * removeCallbacks before post keeps at most one pending refresh. Resuming twice quickly
     * therefore runs the task once per post instead of queuing copies.
     */
    private void scheduleRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * 点击自定义头像查看大图
     */
    private void previewCustomPic() {
        // Reads the bean directly instead of the loginUser field, so the preview uses the newest
        // picture path. No viewer opens when the path is null or empty.
        LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        String customName = loginUser.getCustomPicPath();
        if (!TextUtils.isEmpty(customName)) {
            String[] imageUrls = new String[1];
            imageUrls[0] = customName;
            // Opens the viewer with a one-element array starting at index 0.
            ImageViewPagerActivity.startFromContext(getActivity(), 0, imageUrls);
        }

    }

    final void requestUserInfo() {
        // Returns quietly when the fragment is detached, since requestRemoteText needs the hosting
        // AppBaseActivity. SignInfoCallback receives the result with a reference to this fragment.
        AppBaseActivity activity = (AppBaseActivity) getActivity();
        if (activity != null) {
            activity.requestRemoteText(new My002ReqData(), getContext(), new SignInfoCallback(this));
        }
    }

    private void refreshUserInfoView() {
        // Re-reads the bean first, so every caller, including the receivers, draws current data.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        customNameText.setText(loginUser.getCustomName_());
        userNameText.setText(String.format("", loginUser.getNickname()));
        userNameText.setText(String.format("", loginUser.getNickname()));
        // The score is shown as its decimal string, for example 120 becomes "120".
        creditsText.setText(String.valueOf(loginUser.getScore()));

        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
            picView.setMarkResource(R.drawable.icon_real_v_bigger);
        } else {
            picView.setMarkResource(-1);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Uses a different placeholder drawable than onResume and the image receiver use.
            ImageLoader.load(getActivity(), loginUser.getCustomPicPath())
                    .circle(true)
                    .placeholder(com.belvaza.hce.R.drawable.icon_default_my)
                    .into(picView);
        }

        // E-card visibility is set only here. onResume later reads it to decide whether
        // specialLayout shows, so this must run before that check.
        if (loginUser.getIsLineCard())
            ecardView.setVisibility(View.VISIBLE);
        else
            ecardView.setVisibility(View.GONE);


        // Lets the four-square widget redraw from its own data source.
        foursquareView.bindData();
    }

    private void bindViews() {

        picView = (MarkImageView) findViewById(R.id.my_pic);
        // Must run before refreshUserInfoView, which calls setMarkResource and loads the image
        // into this view.
        picView.setCompact(true);

        userNameText = (TextView) findViewById(R.id.my_userName);
        customNameText = (TextView) findViewById(R.id.my_customname);
        topView = (View) findViewById(R.id.my_top);
        notesView = (View) findViewById(R.id.my_notes);
        notesLikeView = (View) findViewById(R.id.my_notes_like);

        signinIcon = (ImageView) findViewById(R.id.iv_qiandao);
        signinStatusText = (TextView) findViewById(R.id.tv_qiaodao);
        ecardView = (View) findViewById(R.id.my_ecard);
        settingView = (View) findViewById(R.id.my_setting);
        signinLayout = (LinearLayout) findViewById(R.id.ll_my_signin);

        creditsView = (View) findViewById(R.id.my_credits);
        creditsView.setOnClickListener(this);
        creditsText = (TextView) findViewById(R.id.tv_my_credits);
        notesNumText = (TextView) findViewById(R.id.tv_my_notes_num);
        notesLikeNumText = (TextView) findViewById(R.id.tv_my_notes_like_num);
        creditsDuibaLayout = (LinearLayout) findViewById(R.id.my_credits_duiba_linea);
        creditsDuibaLayout.setOnClickListener(this);
        recommendFriendsView = (View) findViewById(R.id.my_RecommendToFriends);
        recommendFriendsView.setOnClickListener(this);
        signinLayout.setOnClickListener(this);


        topView.setOnClickListener(this);
        notesView.setOnClickListener(this);
        notesLikeView.setOnClickListener(this);
        ecardView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        specialLayout = (LinearLayout) findViewById(R.id.llSpecial);

        // Sign-in and credits start disabled, so they deliver no clicks while disabled. onClick
        // handles both ids in one case.
        signinLayout.setEnabled(false);
        creditsView.setEnabled(false);
        picView.setOnClickListener(this);

        //新版本
        newVersionText = (TextView) findViewById(R.id.tv_new_version);
        //小红点
        settingRedDotText = (TextView) findViewById(R.id.view_setting_red);


        walletView = (View) findViewById(R.id.my_wallet);
        walletView.setOnClickListener(this);


        suggestionView = (View) findViewById(R.id.ll_my_suggestion);
        suggestionView.setOnClickListener(this);

        shapeText = (TextView) findViewById(R.id.tv_my_shape);

        setMenusLayout = (LinearLayout) findViewById(R.id.ll_set_menus);
        setMenuBackgroundLayout = (LinearLayout) findViewById(R.id.ll_set_menu_background);

        alimonyView = (View) findViewById(R.id.my_alimony);
        alimonyView.setOnClickListener(this);
        setAlimonyBackgroundLayout = (LinearLayout) findViewById(R.id.ll_set_alimony_background);


        /**
         * 四方块
         */
        foursquareView = (MyFourSquareView) findViewById(R.id.my_foursquareview);
    }

    /**
     * Unlike requestUserInfo, this has no null check on the activity. It is only reached from a
     * click on a live view, so the fragment is attached then.
     */
    private void requestSignIn() {
        AppBaseActivity activity = (AppBaseActivity) getActivity();
        SignDataRequest qiandaoData = new SignDataRequest();
        activity.requestRemoteText(qiandaoData, getContext(), new SignCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }


    /**
     * Broadcasts the sign-in result under the extra key "SignDataResult". The action string
     * matches USERINFO_SIGNIN_ACTION, so this fragment's own receivers also get it.
     */
    protected void sendSignInBroadcast(SignDataResult signdata) {
        Intent signInIntent = new Intent();
        signInIntent.setAction("com.belvaza.ui.activity.fragmentmy.userinfo_signin");
        signInIntent.putExtra("SignDataResult", signdata);
        getActivity().sendBroadcast(signInIntent);
    }

    @Override
    protected void initView() {
        StatisticsTracker.trackPageStart(getContext(), "");
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        /**
         *绑定布局元素
         */
        bindViews();
        registerObservers();
        refreshUserInfoView();
        registerReceivers();
        requestUserInfo();
        loadMessageCount();
        loadRemoteConfig();
    }


    protected void registerObservers() {
        // 注册未读的帖子数更新
        getContext().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, noReadNumberObserver);
        // The call comes after registration, so any notification on that URI from then on reaches
        // the observer.
        UnreadPollThread.updateProvider(new ContentValues());

    }


    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful e-card binding redraws the page, which updates the e-card entry and
        // the verified mark. A cancelled binding changes nothing.
        if (requestCode == ECARD_BIND_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            refreshUserInfoView();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_pic:
                previewCustomPic();
                break;
            case R.id.my_notes://帖子
            {
                BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "");
                Bundle bundle = new Bundle();
                // The clicked view's id is passed as "flag". BbsHomePageActivity thus gets
                // my_notes or my_notes_like and can show the matching list.
                bundle.putInt("flag", R.id.my_notes);
                AppUtils.startActivityWithBundle(getContext(), BbsHomePageActivity.class, bundle);
                break;
            }
            case R.id.my_notes_like:
                Bundle bundle = new Bundle();
                bundle.putInt("flag", R.id.my_notes_like);
                AppUtils.startActivityWithBundle(getContext(), BbsHomePageActivity.class, bundle);
                break;
            case R.id.my_ecard: {
                // Unbound users go to EcardBindActivity for a result. Bound users with several
                // cards and a non-empty multi-card URL open that URL; otherwise they open the
                // single-card URL.
                if (loginUser.getBindCard()) {

                    if (loginUser.isMoreCard() && !TextUtils.isEmpty(loginUser.getMoreEcardH5Url())) {
                        //个人中心多E卡
                        WXWebViewActivity.openUrl(getContext(), "", loginUser.getMoreEcardH5Url());
                        new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", loginUser.getMoreEcardH5Url());
                    } else {


                        WXWebViewActivity.openUrl(getContext(), "", loginUser.getEcardH5Url());
                        new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", loginUser.getEcardH5Url());
                    }
                } else {
                    AppUtils.startActivityForResult(getActivity(),
                            new Intent(getActivity(), EcardBindActivity.class),
                            ECARD_BIND_REQUEST_CODE);
                    // Each menu entry logs its click with the current time and the URL it opened,
                    // or no URL for native screens.
                    new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", "");

                }

            }
            break;
            case R.id.my_wallet:
                BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "");
                String walletUrl = loginUser.getWalletUrl();
                // The wallet URL from the bean is passed straight to the pay library without a
                // check here.
                DrararaPayUtils.openWallet(getContext(), walletUrl);
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", walletUrl);
                break;
            case R.id.my_alimony:
                BehaviorAnalysisUtil.trackMySettingPage(getContext(), "");
                String alimonyUrl = loginUser.getAlimonyUrl();

                WXWebViewActivity.openUrl(getContext(), "", alimonyUrl);
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", alimonyUrl);
                break;
            case R.id.my_credits_duiba_linea://兑吧
            {
                BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "");

                // 跳转h5（兑吧）积分商城
                Intent intergrall = IntergralDuibaActivity.createIntent(getActivity(), null);
                getActivity().startActivity(intergrall);
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", "");

                break;
            }
            case R.id.my_RecommendToFriends://推荐朋友
                BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "");
                String recomendFriendsUrl = loginUser.getRecommendFriendsURL();
                WXWebViewActivity.openUrl(getContext(), "", recomendFriendsUrl);
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", recomendFriendsUrl);

                break;
            case R.id.ll_my_suggestion://意见建议

                BehaviorAnalysisUtil.trackMySettingPage(getContext(), "");

                WXChatActivity.startChat(getActivity(), "66");
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", "");

                break;
            case R.id.my_setting:
                AppUtils.startActivityOfClass(getContext(), SettingAppActivity.class);//设置
                new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "", "");

                break;
            case R.id.my_top:
                Bundle bundlePerson = new Bundle();
                // Passes the user's id as "user_id" so HomePageActivity opens this user's own
                // profile.
                bundlePerson.putLong("user_id", loginUser.getId());
                AppUtils.startActivityWithBundle(getContext(), HomePageActivity.class, bundlePerson);
                break;
            case R.id.ll_my_signin:
            case R.id.my_credits:
                // Both the credits and sign-in entries open the score-task page. A sign-in request
                // is also sent only while the sign-in status text is still blank.
                BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "");
                WXWebViewActivity.openUrl(getContext(), "", loginUser.getScoreTaskUrl());
                // 签到状态为空时请求签到
                if ("".equals(signinStatusText.getText())) {
                    requestSignIn();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Mirrors registerObservers. The broadcast receivers are not unregistered here because
        // IndexActivity was given them for cleanup.
        getContext().getContentResolver().unregisterContentObserver(noReadNumberObserver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so a page-end event is tracked in either direction.
        StatisticsTracker.trackPageEnd(getContext(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bean may have changed while another screen was on top, such as settings or e-card
        // binding, so it is fetched again before redrawing.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
            picView.setMarkResource(R.drawable.icon_real_v_bigger);
        } else {
            picView.setMarkResource(-1);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImageLoader.load(getActivity(), loginUser.getCustomPicPath())
                    .circle(true)
                    .placeholder(R.drawable.icon_default_avathor)
                    .into(picView);
        }

        //每次返回跟新信息
        scheduleRefresh();
        refreshOnResume();

        // Wallet visibility must be settled before the specialLayout check below, which reads it.
        if (loginUser.isSupportWallet()) {
            walletView.setVisibility(View.VISIBLE);
        } else {
            walletView.setVisibility(View.GONE);
        }
        // For example, with the e-card hidden by refreshUserInfoView and wallet support off, both
        // are GONE and the whole block hides. If either shows, the block shows.
        if (ecardView.getVisibility() == View.GONE && walletView.getVisibility() == View.GONE) {
            specialLayout.setVisibility(View.GONE);
        } else {
            specialLayout.setVisibility(View.VISIBLE);
        }

        if (loginUser.isSupportAlimony()) {
            //在显示的情况下，上方有线
            setMenuBackgroundLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_top_line_gray));
            alimonyView.setVisibility(View.VISIBLE);
        } else {
            alimonyView.setVisibility(View.GONE);
        }
    }


}
