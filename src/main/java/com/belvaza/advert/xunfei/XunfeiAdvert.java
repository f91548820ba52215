/*
 * Implements `AdView` for one ad source. Each load method picks an ad-unit id from static
 * configuration and calls `loadAd`; `loadAd` looks up the public IP, then `XunfeiRequestCallback`
 * builds and posts the request. `XunfeiTouchListener` writes touch coordinates into this object,
 * and those coordinates are later put into click and landing URLs. `reportEvent` sends an
 * impression at most once per instance while `exposureSent` stays set, and `handleAdEvent` logs a
 * click, reopens an ad already marked loaded, or sends the click URL and lets
 * `XunfeiClickCallback` open the target. The static endpoints and unit ids are shared by every
 * instance and are switched by `resetBaseUrl`, `useReleaseServer` or `useTestServer`.
 */
package com.belvaza.advert.xunfei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;
import com.belvaza.advert.AdView;
import com.belvaza.advert.ParameterData;
import com.belvaza.common.lib.statusbar.DeviceUtils;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.DensityUtil2;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class XunfeiAdvert implements AdView {
    /**
     * `modeNone` is static and each load method overwrites it, so it only reflects the most recent
     * load across all instances.
     */
    public static int modeNone = -1;
    public static int modeEmerge = 0;
    public static int modeStart = 1;
    public static int modeBanner = 2;
    public static String baseUrl = "";// 服务地址
    /**
     * These URLs are built from `baseUrl` once, when the class initializes. Changing `baseUrl`
     * alone does not update them, which is why each server method rebuilds all three.
     */
    public static String thirdInfoUrl = baseUrl+"/api/third/info";// 获取广告信息地址
    public static String emergeLogUrl = baseUrl+"/api/thirdAdLog/save/emerge";// 插屏广告上报
    public static String clickLogUrl = baseUrl+"/api/thirdAdLog/save/click";// 广告点击上报

    public static String bannerUnitId = "";// banner广告位ID
    public static String startUnitId = "";// 开机动画广告位ID
    public static String emergeUnitId = "";// 圈子插屏广告位ID

    public static String appId = "";// 讯飞应用appId

    Activity activity;
    /**
     * View-relative pixel coordinates of the last press and release, written by
     * `XunfeiTouchListener`. They start at 0 and keep their old values until a new gesture
     * replaces them.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    XunfeiAd xunfeiAd;
    /**
     * Stays true from the moment an impression is sent, even while the request is in flight. Only
     * `XunfeiExposureCallback.onError` resets it, which lets a later `reportEvent` try again.
     */
    boolean exposureSent;
    public XunfeiAdvert(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadStartAd(ParameterData adParams, AdListener listener) {
        modeNone = modeStart;
        String adUnitId = startUnitId;
        loadAd(adParams,listener,adUnitId);
    }


    @Override
    public void loadCircleAd(AdListener listener) {
        ParameterData adParams = new ParameterData();
        modeNone = modeEmerge;
        String adUnitId = emergeUnitId;
        loadAd(adParams,listener,adUnitId);
    }

    @Override
    public void loadBannerAd(AdListener listener) {
        // Only the banner load sets a view size on its `ParameterData`. The start load sends
        // whatever its caller passed in, and the circle load sends the values of a fresh
        // `ParameterData`.
        modeNone = modeBanner;
        String adUnitId = bannerUnitId;
        ParameterData adParams = new ParameterData();
        int viewWidth = activity.getResources().getDimensionPixelSize(R.dimen.maign_maign_244dp);
        int viewHeight = activity.getResources().getDimensionPixelSize(R.dimen.maign_maign_162dp);
        viewWidth = DensityUtil2.dip2px(activity,viewWidth);
        viewHeight = DensityUtil2.dip2px(activity,viewHeight);
        adParams.setAdViewwidth(viewWidth);
        adParams.setAdViewHeight(viewHeight);
        loadAd(adParams,listener,adUnitId);
    }

    @Override
    public AdResponse getAdInfo() {
        return xunfeiAd;
    }


    @Override
    public void bindTouchListener(View view) {

        // A new listener is attached on each call and replaces any earlier touch listener on that
        // view.
        view.setOnTouchListener(new XunfeiTouchListener(this));
    }

    @Override
    public void reportEvent(int position, AdResponse adData) {
        // The impression goes out only when both flags are clear: the ad's own exposure flag
        // blocks repeats for that ad, and `exposureSent` blocks repeats from this instance.
        if (!adData.isExposuredStuta()&&!exposureSent) {
            exposureSent = true;
            final XunfeiAd xunfeiAd = (XunfeiAd) adData;
            String viewShowUrl = xunfeiAd.getViewShowUrl();
            // If the URL is missing or does not start with "http", nothing is sent, yet
            // `exposureSent` stays true, so this instance sends no impression later.
            if(!TextUtils.isEmpty(viewShowUrl)&&viewShowUrl.startsWith("http")) {
                Logger2.verbose("讯飞广告  曝光地址 viewShowUrl =="+viewShowUrl);
                OkHttpUtils.get().addHeader("User-Agent",xunfeiAd.getSlotId())
                        .url(viewShowUrl)
                        .build()
                        .execute(new XunfeiExposureCallback(XunfeiAdvert.this, adData, xunfeiAd, position));
            }
        }
    }

    @Override
    public void handleAdEvent(int position, AdResponse adData, boolean onlyClickLog) {
        final XunfeiAd xunfeiAd = (XunfeiAd) adData;
        if(onlyClickLog){
            ClickLogReporter mClickLogReporter = new ClickLogReporter();
            mClickLogReporter.logXubfeiAdClick("2",adData.getAdId(),"3",adData.getTitle());
        }else if(xunfeiAd.isLoaded()){
            openUrl(xunfeiAd.getInfo().getDeep_link(), xunfeiAd.getLoadingPageUrl());
        }else {
            String viewClickUrl = xunfeiAd.getViewClickUrl();
            if(!TextUtils.isEmpty(viewClickUrl)&&viewClickUrl.startsWith("http")){
                //点击地址宏定义处理
                String replaceUrl = replaceClickMacros(viewClickUrl, downX, downY, upX, upY);
                if(!TextUtils.isEmpty(replaceUrl)) {
                    Logger2.verbose("讯飞广告  clickUrl替换后 ==" + viewClickUrl);
                    OkHttpUtils.get().addHeader("User-Agent",xunfeiAd.getSlotId())
                            .url(viewClickUrl)
                            .build()
                            .execute(new XunfeiClickCallback(XunfeiAdvert.this, xunfeiAd, position, adData));
                }
            }
        }
    }

    /**
     * Returns "" for empty input. Otherwise each coordinate macro is replaced in turn by the
     * recorded down and up values, for example downX 120 replaces the down-x token.
     */
    private String replaceClickMacros(String viewClickUrl,int downX,int downY,int upX,int upY) {
        String url="";
        if(TextUtils.isEmpty(viewClickUrl)){
            return url;
        }
        url = viewClickUrl;
       String clickXMacroDown="";//点击 x坐标 macro＋std
       String clickYMacroDown="";//点击 y坐标 macro＋std
       String clickXMacroUP="";//点击 x坐标 macro＋std
       String clickYMacroUP="";//点击 y坐标 macro＋std

        if(viewClickUrl.contains(clickXMacroDown)
                ||viewClickUrl.contains(clickYMacroDown)
                ||viewClickUrl.contains(clickXMacroUP)
                ||viewClickUrl.contains(clickYMacroUP)) {
            url = viewClickUrl.replace(clickXMacroDown, String.valueOf(downX));
            url = url.replace(clickYMacroDown, String.valueOf(downY));
            url = url.replace(clickXMacroUP, String.valueOf(upX));
            url = url.replace(clickYMacroUP, String.valueOf(upY));
        }
        return url;
    }

    /**
     * `startTime` is taken before the IP lookup and travels with the unit id, parameters and
     * listener into `XunfeiRequestCallback`.
     */
    private void loadAd(ParameterData adParams, AdListener listener, String thirdUnitId) {
        final long startTime = System.currentTimeMillis();
        DeviceUtils.fetchPublicIp(activity, new XunfeiRequestCallback(this,thirdUnitId,adParams,listener,startTime));
    }

    /**
     * A deep link is tried first and started only if some activity can resolve it. Without one, or
     * when nothing resolves it, the landing page opens in the in-app web view instead.
     */
    void openUrl(String deepLink, String webUrl) {
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Component and selector are cleared so that resolution goes only by action, category
            // and the link's URI.
            intent.setComponent(null);
            intent.setSelector(null);
            if (canHandleIntent(activity, intent)) {
                // `FLAG_ACTIVITY_CLEAR_TASK` needs `FLAG_ACTIVITY_NEW_TASK`. Together they start
                // the target in a new task and clear any existing task of that target first.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                openWebView(webUrl);
            }
        } else {
            openWebView(webUrl);
        }
    }
    private void openWebView(String webUrl) {
        if (!TextUtils.isEmpty(webUrl)) {
            //点击地址宏定义处理
            String replaceUrl = replaceClickMacros(webUrl, downX, downY, upX, upY);
            // The page opens only for an http or https scheme, so a landing URL with any other
            // scheme is silently dropped.
            if(!TextUtils.isEmpty(replaceUrl) && isWebUrl(replaceUrl)) {
                Logger2.verbose("讯飞广告  webUrl替换后 ==" + replaceUrl);
                WXWebViewActivity.openUrl(activity, "", replaceUrl);
            }
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        boolean result;
        try {
            // Any matching activity counts as handled. A `NullPointerException`, for example from
            // a null context, is treated as no handler.
            result = !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    /**
     * Blanks every endpoint and id. With an empty `baseUrl` the derived URLs become bare paths
     * such as "/api/third/info".
     */
    public static void resetBaseUrl(){
        baseUrl = "";
        thirdInfoUrl = baseUrl+"/api/third/info";
        emergeLogUrl = baseUrl+"/api/thirdAdLog/save/emerge";
        clickLogUrl = baseUrl+"/api/thirdAdLog/save/click";

        bannerUnitId = "";// banner广告位ID
        startUnitId = "";// 开机动画广告位ID
        emergeUnitId = "";// 圈子插屏广告位ID

        appId = "";// 讯飞应用appId
    }
    /**
     * Call this or `useTestServer` before any load, because `XunfeiRequestCallback` reads
     * `thirdInfoUrl` and `appId` at request time.
     */
    public static void useReleaseServer(){
        baseUrl = "http://203.0.113.10:8081";
        thirdInfoUrl = baseUrl+"/api/third/info";
        emergeLogUrl = baseUrl+"/api/thirdAdLog/save/emerge";
        clickLogUrl = baseUrl+"/api/thirdAdLog/save/click";

        bannerUnitId = "";// banner广告位ID
        startUnitId = "";// 开机动画广告位ID
        emergeUnitId = "";// 圈子插屏广告位ID

        appId = "";// 讯飞应用appId
    }
    public static void useTestServer() {

        baseUrl = "http://203.0.113.10:8081";
        thirdInfoUrl = baseUrl+"/api/third/info";
        emergeLogUrl = baseUrl+"/api/thirdAdLog/save/emerge";
        clickLogUrl = baseUrl+"/api/thirdAdLog/save/click";

        bannerUnitId = "";// banner广告位ID
        startUnitId = "";// 开机动画广告位ID
        emergeUnitId = "";// 圈子插屏广告位ID

        appId = "";// 讯飞应用appId
    }


}
