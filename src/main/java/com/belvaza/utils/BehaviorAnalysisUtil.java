/*
 * Wraps Umeng analytics (MobclickAgent) calls in named static methods. Each method reports one
 * event ID from the constants below, sometimes with a string-to-string attribute map, and logs a
 * matching line under logTag. Page timing comes in start/end pairs keyed by simple class name, so
 * every start must be matched by an end for the same class. Chat reporting keeps process-wide
 * static flags, which makes it the only part whose effect depends on earlier calls. No method
 * returns a value or checks its arguments.
 */
package com.belvaza.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 前端数据统计工具
 */
public class BehaviorAnalysisUtil {

    /**
     * These values are the event IDs passed to MobclickAgent. Changing one reports under a new ID
     * from then on, so earlier and later counts no longer line up.
     */
    public static final String chatEvent = "Chat" ;
    
	public static final String shareEvent = "Share";

    // 点击了九宫格的某项功能
    public static final String homePageGridClickEvent = "HomePageBaGongGeOnClick";
    public static final String homePageBarClickEvent = "HomePagBarOnClick";
    // 点击了签到功能
    public static final String qianDaoFunctionEvent = "QianDaoFunction";
    
    //点击了首页一卡通区域
    public static final String homePageEcardAreaEvent="HomePageEcardArea";
    public static final String schoolEcardRechargeEvent = "SchoolEcardChongZhi";
    public static final String bbsFeedSwitchEvent = "BbsFeedSwitch";
    public static final String messageChatTabPageEvent = "MessageChatTabPage";
    public static final String messageNoticeTabPageEvent = "MessageNoticeTabPage";
    public static final String messageTabSwitchEvent = "MessageTabSwitch";
    public static final String mySettingPageEvent = "MySettingPage";
    public static final String thirdLoginEvent = "ThirdLogin";

    public static final String registEvent = "Regist";
    public static final String bannerEvent = "Banner";
    public static final String splashEvent = "Splash";
    public static final String splashGuideEvent = "SplashGuide";
    public static final String bbsTopicEvent = "BBsTopic";
    public static final String shareCardEvent = "ShareCard";
    public static final String friendAddEvent = "FriendAdd";
    public static final String ecardChargeSuccessEvent = "EcardChargeSuccess";
    public static final String ecardChooseEvent = "EcardChoose";

    private static final String logTag = "BehaviorAnalysisUtil" ;

	/**
	 * Both flags start true when the class loads and are only ever set to false, so each chat type
	 * is reported at most once per process.
	 */
	private static boolean singleChatNotLogged = true;
	private static boolean groupChatNotLogged = true;

	/**
	 * 统计单聊/群聊：只关心用户是否发生过单聊或群聊，不统计频率，
	 * 所以每种聊天在一次进程生命周期内最多上报一次（静态标志位在应用重启后重新变为true）。
	 */
	public static void trackChat(Context context, boolean isGroupChat) {
		// The map is built on every call even when nothing is sent. Its chattype attribute
		// separates group and single chat under the one Chat event.
		HashMap<String, String> map = new HashMap<String, String>();
		// Example: calls with true, true, false send a group event, then nothing, then a single
		// event. Every call after that does nothing.
		if (isGroupChat && groupChatNotLogged) {
			map.put("chattype", "群聊");
			MobclickAgent.onEvent(context, chatEvent, map);
			groupChatNotLogged = false;
			Log.i(logTag, "发生了一次群聊");
		} else if (!isGroupChat && singleChatNotLogged) {
			map.put("chattype", "单聊");
			MobclickAgent.onEvent(context, chatEvent, map);
			singleChatNotLogged = false;
			Log.i(logTag, "发生了一次单聊");
		}
	}

    /**
     * 开始对Activity计时
     */
    public static void startActivityTiming(Context activity) {
        // The page name is the runtime class's simple name, so endActivityTiming must get an
        // activity of the same class for the page duration to pair up.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        // onResume also starts session timing, which the fragment variants never do. It is closed
        // by onPause in endActivityTiming.
        MobclickAgent.onResume(activity);
        Log.i(logTag, "UM TongJi 开始对Activity计时：" + activity.getClass().getSimpleName());
    }

    /**
     * 结束对Activity计时
     */
    public static void endActivityTiming(Context activity) {
        // This uses the same simple-name key as startActivityTiming. A different class ends a page
        // that was never started.
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
        Log.i(logTag, "    UM TongJi 结束对Activity计时：" + activity.getClass().getSimpleName());
    }

    /**
     * 开始对Fragment计时
     */
    public static void startFragmentTiming(Class<?> fragmentClass) {
        // This takes a Class rather than an instance, so the page name depends only on the class.
        // Only page timing is recorded, and no session call is made here.
        MobclickAgent.onPageStart(fragmentClass.getSimpleName());
        Log.i(logTag, "UM TongJi 开始对Fragment计时：" + fragmentClass.getSimpleName());
    }

    /**
     * 结束对Fragment计时
     */
    public static void endFragmentTiming(Class<?> fragmentClass) {
        // The class passed here must match the one given to startFragmentTiming, or the page
        // durations will not pair up.
        MobclickAgent.onPageEnd(fragmentClass.getSimpleName());
        Log.i(logTag, "    UM TongJi 结束对Fragment计时：" + fragmentClass.getSimpleName());
    }

    public static void trackSplash(Context context) {
        // Events without attributes use the two-argument onEvent, so they are counted but carry no
        // breakdown.
        MobclickAgent.onEvent(context, splashEvent);
        Log.i(logTag, "进入闪屏页");
    }

    public static void trackSplashGuide(Context context) {
        MobclickAgent.onEvent(context, splashGuideEvent);
        Log.i(logTag, "进入引导页");
    }

    public static void trackRegist(Context context) {
        MobclickAgent.onEvent(context, registEvent);
        Log.i(logTag, "点击了 - 注册");
    }

    public static void trackThirdLogin(Context context, String thirdLoginType) {

        HashMap<String, String> map = new HashMap<String, String>();
        // The login type is the only attribute, so counts are split by whatever string the caller
        // passes. The same string is also the whole log message.
        map.put("thirdLogin", thirdLoginType);
        MobclickAgent.onEvent(context, thirdLoginEvent, map);
        Log.i(logTag, thirdLoginType);

    }
    /**
     * 点击Banner的计数统计
     */
    public static void trackBanner(Context context, String schemeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The scheme attribute holds the banner's target string, so banner clicks are split by
        // destination.
        map.put("scheme",schemeStr);
        MobclickAgent.onEvent(context, bannerEvent,map);
        Log.i(logTag,schemeStr);

    }
    /**
     * 同学圈bbs切换统计
     */
    public static void trackBbsFeedSwitch(Context context, String feedName) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Attribute key spellings differ between events (FeedName, BtnName, functionName,
        // clickbtnname). Each must stay exactly as written for its event's existing breakdowns to
        // keep matching.
        map.put("FeedName",feedName);
        MobclickAgent.onEvent(context, bbsFeedSwitchEvent,map);
        Log.i(logTag,"UM TongJi 同学圈bbs切换事件："+feedName);
    }


    public static void trackShare(Context context,String shareType) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Each share goes under one Share event, with the target platform as the breakdown value.
        map.put("shareTargetPlatform", shareType);
        MobclickAgent.onEvent(context, shareEvent, map);
        Log.i(logTag, "UM TongJi 分享到：" + shareType);

    }
    /**
     * 点击发帖页话题按钮统计
     */
    public static void trackBbsTopic(Context context) {
        MobclickAgent.onEvent(context, bbsTopicEvent);
        Log.i(logTag,"点击了 - 发帖页话题按钮");
    }
    /**
     * 点击生成卡片分享按钮统计
     */
    public static void trackShareCard(Context context) {
        MobclickAgent.onEvent(context,shareCardEvent);
        Log.i(logTag,"点击了 - 生成卡片分享按钮");
    }
    /**
     * 点击好友界面添加好友按钮统计
     */
    public static void trackFriendAdd(Context context) {
        MobclickAgent.onEvent(context,friendAddEvent);
        Log.i(logTag,"点击了 - 好友界面添加好友按钮");
    }


    // 点击了底部bar
    public static void trackBarClick(Context context,String barTag) {

        HashMap<String, String> map = new HashMap<String, String>();
        // Bar, grid, charge-success and card-choose events all use the key functionName. They go
        // to different event IDs, so their values never mix.
        map.put("functionName", barTag);
        MobclickAgent.onEvent(context, homePageBarClickEvent, map);
        Log.i(logTag, "UM TongJi 点击了底栏Bar：" + barTag);
    }

    // 点击了九宫格的某项功能
    public static void trackGridClick(Context context, String gridItemName) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("functionName", gridItemName);
        MobclickAgent.onEvent(context, homePageGridClickEvent, map);
        Log.i(logTag, "UM TongJi 点击了一次九宫格：" + gridItemName);
    }

    // 点击了首页一卡通区域的某个按钮
    public static void trackEcardArea(Context context, String areaTag){

        HashMap<String, String> map = new HashMap<String, String>();
        // Here the key is clickbtnname, unlike the functionName used by the other home-page
        // events.
        map.put("clickbtnname", areaTag);
        MobclickAgent.onEvent(context, homePageEcardAreaEvent, map);
        Log.i(logTag, "UM TongJi 点击了首页一卡通区域：" + areaTag);
    }

    // 点击了签到功能
    public static void trackQianDao(Context context) {

        // The sign-in event has no attributes, so only its total count is recorded.
        MobclickAgent.onEvent(context, qianDaoFunctionEvent);
        Log.i(logTag,"发生了一次-签到");
    }
    // 进行校园卡充值统计
    public static void trackEcardRecharge(Context context,String moneyStr,int moneySum){

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("chongzhiway", moneyStr);
        // The amount is sent twice: as a string attribute for grouping, and as the numeric value
        // of onEventValue so it can be aggregated. For example, moneySum 50 sends chongzhimoneysum
        // "50" and the value 50.
        map.put("chongzhimoneysum", ""+moneySum);
        MobclickAgent.onEventValue(context, schoolEcardRechargeEvent, map, moneySum);
        Log.i(logTag,"UM TongJi 正在统计充值，充值方式："+moneyStr+",充值金额："+moneySum);

    }
    // 点击了消息界面的聊天tab页内的button
    public static void trackMessageChatTab(Context context,String clickBtnName){

        HashMap<String,String> map = new HashMap<String,String>();
        // The three message-screen events and the settings event share the key BtnName. The event
        // ID decides which screen a button name belongs to.
        map.put("BtnName",clickBtnName);
        MobclickAgent.onEvent(context,messageChatTabPageEvent,map);
        Log.i(logTag,"UM TongJi 消息界面，聊天tab页内的点击："+clickBtnName);
    }
    // 点击了消息界面的通知tab页内的button
    public static void trackMessageNoticeTab(Context context,String clickBtnName){

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("BtnName",clickBtnName);
        MobclickAgent.onEvent(context,messageNoticeTabPageEvent,map);
        Log.i(logTag,"UM TongJi 消息界面，通知tab页内的点击："+clickBtnName);
    }
    // 消息界面的tab切换
    public static void trackMessageTabSwitch(Context context,String clickBtnName){

        HashMap<String,String> map = new HashMap<String,String>();
        // Tab switches are a separate event from clicks inside the chat or notice tabs, so a
        // switch is not counted as a tab click.
        map.put("BtnName",clickBtnName);
        MobclickAgent.onEvent(context,messageTabSwitchEvent,map);
        Log.i(logTag,"UM TongJi 消息界面，tab切换："+clickBtnName);
    }
    // 点击了我的界面设置页面内的button
    public static void trackMySettingPage(Context context,String clickBtnName){

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("BtnName",clickBtnName);
        MobclickAgent.onEvent(context,mySettingPageEvent,map);
        Log.i(logTag,"UM TongJi 我的 界面，设置页面："+clickBtnName);
    }

    //充值成功页面的点击
    public static void trackEcardChargeSuccess(Context context,String clickButtonNameStr){
        HashMap<String, String> map = new HashMap<String, String>();
        // Charge-success clicks get their own event ID but reuse the functionName key. Button
        // names from this page never merge with grid or bar values.
        map.put("functionName", clickButtonNameStr);
        MobclickAgent.onEvent(context, ecardChargeSuccessEvent,map);
        Log.i(logTag,"UM TongJi 点击了充值成功页面---："+clickButtonNameStr);
    }
    public static void trackEcardChoose(Context context,String clickButtonNameStr){
        HashMap<String, String> map = new HashMap<String, String>();
        // Card-choice clicks follow the same pattern as trackEcardChargeSuccess but use the
        // EcardChoose event ID.
        map.put("functionName", clickButtonNameStr);
        MobclickAgent.onEvent(context,ecardChooseEvent,map);
        Log.i(logTag, "UM TongJi 点击了校园卡多卡选择---：" + clickButtonNameStr);

    }
}
