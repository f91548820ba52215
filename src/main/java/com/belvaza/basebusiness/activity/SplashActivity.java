/*
 * A launch screen: onCreate records any shortcut sub-app id, styles the window, refreshes dynamic
 * shortcuts and asks for READ_PHONE_STATE, and initViews runs once that permission is held.
 * initViews binds the views and, 250 ms later, posts SplashJumpRunnable. checkNetworkAndLoad
 * resets login flags and, when online, loads splash photos through SplashManager, whose callback
 * shows either an advert with a countdown or a photo, and then checks for updates. checkAndStart
 * picks how to log in: from a request built from the intent, through app-code-specific paths, or
 * by whether a token is stored. Helper callback and thread classes all receive this activity and
 * share its latches and fields.
 */
package com.belvaza.basebusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdView;
import com.belvaza.basebusiness.business.SplashManager;
import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.basebusiness.business.WindowStyleHelper;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.net.NetThreadPool;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.ui.activity.login.LoginRequest;
import com.belvaza.ui.activity.login.LoginRequestFactory;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.shortcut.ShortcutHelper;
import com.belvaza.zbar.R;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/**
 * 启动Activity
 */
public class SplashActivity extends Activity {
    public final static String EXTRA_SCHEME = "scheme";
    public final static String EXTRA_SCHEME_DATA = "arg_scheme_data";
    public final static String EXTRA_FROM = "arg_from";

    /**
     * 启动页图片
     */
    private ImageView photoView;

    /**
     * 广告条布局
     */
    private LinearLayout adLayout;

    /**
     * 广告图片
     */
    ImageView adImageView;

    /**
     * 倒计时按钮
     */
    CountdownButton countdownButton;

    /**
     * 广告标识
     */
    private TextView adTipView;

    /**
     * Both values are passed unchanged to SplashManager when splash photos are loaded.
     */
    int requestType;
    int requestCode;

    ApplicationPreference appPreference;
    boolean adLoaded = false;
    /**
     * Milliseconds since the epoch, set by recordStartTime just before a login request is sent.
     */
    long startTime;
    /**
     * Each latch starts at one; showSplashPhoto counts imageLatch down for photos whose type is
     * not 0, in place of starting the countdown.
     */
    CountDownLatch imageLatch = new CountDownLatch(1);
    CountDownLatch splashLatch = new CountDownLatch(1);
    /**
     * Default splash wait in milliseconds.
     */
    long splashDelay = 3000L;
    /**
     * Stays empty unless the launching intent carries the shortcut sub-app id.
     */
    public String shortcutSubAppId = "";

    /**
     * Given to any login request built from the intent in checkAndStart.
     */
    private ResponseCallback<LoginUserResult> loginCallback = new SplashLoginCallback(this);


    /**
     * Each call starts a new thread carrying the listener for the chosen destination.
     */
    private void startWithClick(View.OnClickListener listener) {
        new SplashLoginThread(this,listener).start();
    }

    /**
     * The photo view is hidden first. The ad image is shown, loaded, bound for touch and reported
     * as event 1 only when the image URL is non-null. The label "广告" appears only when the ad has
     * a source mark. The click listener and the countdown are set up in all cases.
     */
    void showAdvert(final String clickUrl, final AdView ad) {
        //自定广告
        photoView.setVisibility(View.GONE);
        if (ad.getAdInfo().getImageUrl() != null) {
            adImageView.setVisibility(View.VISIBLE);
            if (!isFinishing())
                try {
                    ImageLoader.loadInto(this, ad.getAdInfo().getImageUrl(), adImageView,ad.getAdInfo().getAdId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            ad.bindTouchListener(adImageView);
            ad.reportEvent(1,ad.getAdInfo());
            if (TextUtils.isEmpty(ad.getAdInfo().getAdSourceMark())) {
                adTipView.setVisibility(View.GONE);
            } else {
                adTipView.setVisibility(View.VISIBLE);
                adTipView.setText("广告");

            }
        }
        adImageView.setOnClickListener(new SplashAdClickListener(this, ad));

        countdownButton.startCountdown(new SplashCountdownFinishListener(this));
    }

    /**
     * Both types load the image with memory and disk caching turned off, so it is fetched again
     * each time, and both report an exposure with code "1". Type 0 starts the countdown; any other
     * type counts down imageLatch instead.
     */
    void showSplashPhoto(final String clickUrl, SplashscreenPhoto splashscreenPhoto) {
        photoView.setVisibility(View.VISIBLE);
        adImageView.setVisibility(View.GONE);
        if(splashscreenPhoto.getType() == 0){
            if (!isFinishing())
                try {
                    Glide.with(this).load(clickUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
                    new ClickLogReporter().logResourceExposure("1", System.currentTimeMillis(),
                            String.valueOf(splashscreenPhoto.getId()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            countdownButton.startCountdown(new SplashCountdownListener(this));
        }else {
            if (!isFinishing())
                try {
                    Glide.with(this).load(clickUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
                    new ClickLogReporter().logResourceExposure("1", System.currentTimeMillis(),
                            String.valueOf(splashscreenPhoto.getId()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            imageLatch.countDown();
        }


        photoView.setOnClickListener(new SplashPhotoClickListener(this, splashscreenPhoto, clickUrl));
    }

    /**
     * 检测网络并进行加载
     */
    final void checkNetworkAndLoad() {
        // Each launch clears the key-change flag, the login status and the stored bbs token before
        // routing.
        BehaviorAnalysisUtil.trackSplash(this);
        appPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        appPreference.setChangeKeyStatus(false);
        appPreference.setLoginStatus(false);
        appPreference.setBbsToken("");

        // When offline, the user is routed by whether saved user info exists: with none, to login;
        // otherwise, to the main screen.
        if (!AppUtils.isConnected()) {
            showToast("网络未连接，请先打开网络");
            if (appPreference.getUserInfo() == null) {
                gotoLogin();
            } else {
                gotoMain();
            }
        } else {
            SplashManager splashManager = new SplashManager(this, requestType, requestCode);
            splashManager.setCallback(new SplashAdLoadCallback(this));
            splashManager.loadSplashPhotos();
            loadStartupData();
        }
    }

    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.show();
    }

    private void loadStartupData() {
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.checkUpdate(new SplashUpdateCallback(this, updateManager));
    }

    /**
     * A non-empty stored token goes to the main screen; a null or empty one goes to login.
     */
    private void routeByLogin() {
        if (!TextUtils.isEmpty(appPreference.getToken()))
            gotoMain();
        else
            gotoLogin();
    }

    /**
     * 跳转登录界面
     */
    final void gotoLogin() {
        // gotoLogin and gotoMain differ only in the click listener that the login thread carries.
        startWithClick(new SplashEnterClickListener(this));
    }

    /**
     * 跳转首页
     */
    final void gotoMain() {
        startWithClick(new SplashSchemeClickListener(this));
    }

    /**
     * Always false, so any skip check that relies on it never skips.
     */
    final boolean shouldSkip() {
        return false;
    }

    private void recordStartTime() {
        startTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * initViews runs directly when the permission is already held; otherwise the permission
     * callback gets the activity and handles the result.
     */
    private void checkPhonePermission() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            initViews();
        } else {
            PermissionsUtil.requestPermissions(this, R.string.permission_photo_tip, new SplashPermissionCallback(this),
                    new String[]{Manifest.permission.READ_PHONE_STATE});
        }
    }

    /**
     * 初始化控件
     */
    final void initViews() {
        // Views resolve through the com.drarara.qhus R class, while the permission tip string
        // comes from the imported R.
        photoView = findViewCompat(com.drarara.qhus.R.id.imageView1);
        adImageView = findViewCompat(com.drarara.qhus.R.id.iv_ad);
        adLayout = findViewCompat(com.drarara.qhus.R.id.layout_ad);
        adLayout.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(this));
        countdownButton = findViewCompat(com.drarara.qhus.R.id.countdownbutton);
        // An alpha of 51 out of 255 leaves the background about 20% opaque; adTipView's background
        // below gets the same treatment.
        countdownButton.getBackground().setAlpha(51);
        adTipView = findViewCompat(com.drarara.qhus.R.id.tv_ad_tip);
        adTipView.getBackground().setAlpha(51);

        // The jump runnable runs 250 ms after the views are bound, on the thread that created this
        // Handler.
        new Handler().postDelayed(new SplashJumpRunnable(this), 250L);

        countdownButton.setOnSkipListener(new SplashCountdownCallback(this));
    }

    /**
     * 处理全屏切换
     */
    private void setLayoutFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * 处理状态栏，导航栏透明
     */
    final void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            // Only layout-fullscreen is set here, unlike setLayoutFullscreen, which also hides the
            // navigation bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        StatusBarUtils.setNavigationBarColor3(this, true, Color.WHITE);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with a ClassCastException at the
     * assignment in the caller.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCompat(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Reads appPreference when offline, so it expects checkNetworkAndLoad to have set that field
     * already.
     */
    protected void checkAndStart() {
        if (!AppUtils.isConnected()) {
            showToast("网络未连接，请先打开网络");
            if (appPreference.getUserInfo() == null) {
                gotoLogin();
            } else {
                gotoMain();
            }
        } else {
            recordStartTime();
            LoginRequest loginRequest = LoginRequestFactory.create(getIntent());
            if (loginRequest != null) {
                loginRequest.parseIntent(getIntent());
                loginRequest.send(loginCallback);
            } else {
                // The "APP_CODE" manifest meta-data picks a fixed path for two codes: "M003"
                // starts the login thread with its own listener, and "M005" shows a toast and
                // closes the screen; any other code uses the token check.
                if (AppUtils.getMetaData(this, "APP_CODE").equals("M003")) {
                    startWithClick(new BeiYouLoginClickListener(this));
                } else if (AppUtils.getMetaData(this, "APP_CODE").equals("M005")) {
                    showToast("请从掌上门户登录！");
                    finish();
                }
                else {
                    routeByLogin();
                }
            }
        }
    }

    protected void showToast(String message) {
        ToastUtils.showToastText(getApplicationContext(), message);
    }

    @Override
    public void finish() {
        // The network thread pool is cleared after the base finish, on every exit from this
        // screen.
        super.finish();
        NetThreadPool.clearPool();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarara.qhus.R.layout.splash);
        // Filled only when ShortcutBusinessActivity forwarded a sub-app id.
        if (getIntent().hasExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA))
            shortcutSubAppId = getIntent().getStringExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA);
        WindowStyleHelper.applyWindowStyle(getWindow());

        ShortcutHelper.getInstance().refreshDynamicShortcuts();
        StatusBarUtils.setSystemBarStyle(this, Color.TRANSPARENT, false, Color.WHITE, true);

        // Everything after window setup waits on this permission step, since initViews is reached
        // only from it.
        checkPhonePermission();
    }
}
