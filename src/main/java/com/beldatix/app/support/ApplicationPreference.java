/*
 * Keeps the app's saved settings, login data and server address settings behind one lazily created
 * instance that wraps a single key-value store opened under a fixed file name. setContext has to
 * run before the first getInstance, because the constructor opens the store with the saved
 * context. Most methods are put/get pairs on that store under private key constants, and each read
 * passes its own fallback value. Objects such as the user info, guide, red-dot state and follow
 * info are written as JSON text with fastjson and parsed back on read. Three URL builders combine
 * the remote settings (enabled flag, https flag, host, port, service path) into a base address, or
 * return a fixed address when remote settings are off.
 */
package com.beldatix.app.support;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.ui.activity.guide.GuideInfo;
import com.belvaza.ui.appwidget.BaseAppWidget;

import java.util.Arrays;
import java.util.List;

public class ApplicationPreference {

    /**
     * Name handed to DefaultVariable to open the backing store; changing it would open a different
     * store, so earlier saved values would no longer be read.
     */
    private static final String PREF_FILE_NAME = "com.beldatix.myapp.app.pref";

    /**
     * The key strings are saved together with their values, so renaming one makes values written
     * under the old name unreachable.
     */
    private static final String WIDGET_BALANCE_UPDATE_TIME_KEY = "attr_widget_balance_update_time";
    private static final String HOLD_HARMLESS_DIALOG_KEY = "attr_hold_harmless_dialog";

    private static final String ADVERT_STRATEGY_KEY = "Guanggaocelve";
    private static final String BANNER_CACHE_KEY = "banner_cache";
    private static final String LOGIN_MODE_KEY = "loginMode";
    private static final String SHOW_VOICE_KEY = "isshowyuyin";
    private static final String LOGIN_TAG_KEY = "logintag";
    private static final String ATTENTION_STATE_KEY = "ATTENTIONSTATE";
    private static final String SCHOOL_BADGE_URL_KEY = "SCHOOLBADGEURL";
    /**
     * Request codes 101, 102 and 103 in decimal, public for callers that need distinct codes.
     */
    public static final int REQUEST_CODE_ONE = 0x65;
    public static final int REQUEST_CODE_TWO = 0x66;
    public static final int REQUEST_CODE_THREE = 0x67;

    private static final String LOGIN_THIRD_TYPE_KEY = "login_third_type";
    private static final String LOGIN_THIRD_NAME_KEY = "login_third_name";

    private static final String BBS_FOLLOW_INFO_KEY = "bbs_followInfoResult";

    /** 云缴费 */
    public static final String PAY_URL = "http://payservice.campusapp.example:8080/CloudPayment/user/pay.do";

    private static final String UPDATE_RED_DOT_KEY = "app.update.red.doc";
    private static final String SESSION_KEY = "app.m_session";
    private static final String APP_KEY_KEY = "app.key";
    private static final String TOKEN_KEY = "app.token";
    private static final String LOGIN_NAME_KEY = "app.login_name";
    private static final String MESSAGE_TIP_SOUND_KEY = "app.message_tip_sound";
    private static final String USER_INFO_KEY = "app.user_info";
    private static final String USER_GUIDE_KEY = "app.user_guide";
    private static final String REMOTE_AVAILABLE_KEY = "app.remote.available";
    private static final String REMOTE_IP_KEY = "app.remote.ip";
    private static final String REMOTE_BBS_IP_KEY = "app.remote.bbsip";
    private static final String REMOTE_PORT_KEY = "app.remote.port";
    private static final String REMOTE_BBS_PORT_KEY = "app.remote.bbsport";
    private static final String REMOTE_SERVICE_KEY = "app.remote.service";
    private static final String REMOTE_SERVICE_BBS_KEY = "app.remote.service.bbs";
    private static final String SYNCH_CHAT_GROUP_KEY = "app.synch.chat.group";
    private static final String REMOTE_IP_POSITION_KEY = "app.remote.ip.position";
    private static final String REMOTE_IP_POSITION_BBS_KEY = "app.remote.ip.position.bbs";
    private static final String REMOTE_HTTPS_KEY = "app.remote.https";
    private static final String HOME_DIALOG_ID_KEY = "app.home.dialog.id";

    private static final String SWIPE_BACK_TIP_KEY = "app.swipe.back.tip";

    private static final String SPLASH_SCREEN_KEY = "app.splash.screen";
    private static final String SPLASH_SCREEN_LIST_KEY = "attr_splash_screen_list";

    private static final String SOFT_KEY_HEIGHT_KEY = "attr_soft_key_height";
    private static final String HUANXIN_WELCOME_KEY = "app.huanxin.welcome";
    private static final String LONGITUDE_KEY = "attr_longitude";
    private static final String LATITUDE_KEY = "attr_latitude";

    private static final String CHANGE_KEY_STATUS_KEY = "app.changekey.status";
    private static final String LOGIN_STATUS_KEY = "app.login.status";
    private static final String BBS_TOKEN_KEY = "app.bbs.token";

    private static final String UPDATE_INFO_KEY = "app.update.info";
    private static final String FIRST_ENTER_KEY = "app.first.enter";

    /**
     * Format pattern with one %s placeholder, meant for String.format with a single topic
     * argument.
     */
    public static final String SHARE_MESSAGE_FORMAT = "我们都在讨论%s，你也来参与吧";

    public static final String SHARE_SLOGAN = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";

    public static final String TOPIC_SHARE_URL = "http://server.campusapp.example/YKT_Interface/v2/plugs/topicShare/index.html";

    public static final String DONATION_PROMPT = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
    /**
     * 用户协议
     */
    public static final String AGREEMENT_URL_HTTP="http://m.campusapp.example/h5/html/agreement.html";
    public static final String AGREEMENT_URL_HTTPS="https://m.campusapp.example/h5/html/agreement.html";

    /**
     * 学校信息发布
     */
    public static final String MANAGE_NOTICE_URL="https://m.campusapp.example/h5/html/ManageNotice.html";

    /**
     * 校园信息发布编辑
     */
    public static final String CREATE_NOTICE_URL="https://m.campusapp.example/h5/html/CreateNotice.html";

    /**
     * 帮助页面
     */
    public static final String HELP_URL_FIRST="https://help.campusapp.example/help/index.html?code=1XRGFRTH";

    public static final String HELP_URL_SECOND="https://help.campusapp.example/help/index.html?code=1XRGFRTH";

    public static final String HELP_URL_THIRD="https://help.campusapp.example/help/index.html?code=1XRGFRTH";

    public static final String HELP_URL_FOURTH="https://help.campusapp.example/help/index.html?code=1XRGFRTH";

    /**
     * Public key names for other classes; no store method in this class reads or writes them.
     */
    public static final String USER_ID_KEY="userId";

    public static final String GROUP_ID_KEY="gid";

    public static final String GROUP_NAME_KEY="gname";

    public static final String GROUP_MEMBER_KEY="gmember";

    public static final String GROUP_MEMBERS_KEY="gmembers";

    public static final String CHAT_GROUP_OPER_TYPE_KEY="chatgroup_opertype";

    public static final String CHAT_GROUP_OPERATE_KEY="chatgroup_operate";

    public static final String CHAT_GROUP_MSG_ID_KEY="chatgroup_msgid";

    public static final String CHAT_MSG_CENTER_FOREGROUND_KEY="CataLog_chatMsgCenter_foreground";

    /**
     * Fallback for getSwipeBackTip, so a tip status that was never written reads as 0.
     */
    public static final int STATUS_NONE =  0;



    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ApplicationPreference instance;

    /**
     * Read only when the instance is first built; a setContext call after that does not change
     * which context the existing store uses.
     */
    private static Context appContext;

    /**
     * Non-final, so a reassignment is seen by the next getCampusUrl call that falls back to it.
     */
    public static String SERVER_CAMPUS_URL = "https://server.campusapp.example/campus/";

    public static String SHARE_BASE_URL = "https://share.campusapp.example/";

    /**
     * Fallback for getBbsCampusUrl when remote settings are off; also non-final.
     */
    public static String LOCAL_CAMPUS_URL = "http://192.168.3.63:8001/campus";

    /**
     * Single backing store shared by every accessor; the key constants keep the entries apart.
     */
    private Variable store = null;

    /**
     * Private, so getInstance is the only way to get an instance and all callers share one store.
     */
    private ApplicationPreference(Context context) {
        this.store = new DefaultVariable(context, PREF_FILE_NAME);
    }

    /**
     * If appContext is still unset here, the store is opened with a null context.
     */
    public static ApplicationPreference getInstance() {
        if (instance == null) {
            instance = new ApplicationPreference(appContext);
        }

        return instance;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public void setSession(String session) {
        store.putString(SESSION_KEY, session);
    }

    public String getSession() {
        return store.getString(SESSION_KEY, "");
    }

    public void setAppKey(String key) {
        store.putString(APP_KEY_KEY, key);
    }

    public String getAppKey() {
        return store.getString(APP_KEY_KEY, "");
    }

    public void setToken(String token) {
        store.putString(TOKEN_KEY, token);
    }

    public String getToken() {
        return store.getString(TOKEN_KEY, "");
    }

    public void setLoginName(String name) {
        store.putString(LOGIN_NAME_KEY, name);
    }

    public String getLoginName() {
        return store.getString(LOGIN_NAME_KEY, "");
    }

    public void setAdvertStrategy(String strategy) {
        store.putString(ADVERT_STRATEGY_KEY, strategy);
    }

    public String getAdvertStrategy() {
        return store.getString(ADVERT_STRATEGY_KEY, "");
    }

    /**
     * Returns STATUS_NONE (0) until setSwipeBackTip writes a value.
     */
    public int getSwipeBackTip() {
        return store.getInt(SWIPE_BACK_TIP_KEY, STATUS_NONE);
    }

    public void setSwipeBackTip(int status) {
        store.putInt(SWIPE_BACK_TIP_KEY, status);
    }

    public void setMessageTipSound(boolean playing) {
        store.putBoolean(MESSAGE_TIP_SOUND_KEY, playing);
    }

    public boolean isMessageTipSound() {
        return store.getBoolean(MESSAGE_TIP_SOUND_KEY, false);
    }

    public boolean isSoundNoticeEnabled() {
        // Does not touch the store: it reads the LoginUserResult bean held by BeanFactoryHelper,
        // so its answer can differ from the user info saved by setUserInfo.
        return BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).isSoundNotice();
    }

    /**
     * Cuts a nickname longer than 10 characters down to its first 10 before saving, and it does
     * this on the caller's object, which keeps the short name afterwards; a 12-character nickname
     * keeps characters 0 to 9. A null argument writes null to clear the entry.
     */
    public void setUserInfo(LoginUserResult result) {
        if (result != null) {
            if(result.getNickname().length()>10){
                result.setNickname(result.getNickname().substring(0, 10));
            }
            String info = JSON.toJSONString(result);
            store.putString(USER_INFO_KEY, info);
        } else {
            store.putString(USER_INFO_KEY, null);
        }
    }

    /**
     * A blank or missing entry gives null, so callers must handle a logged-out state. Otherwise
     * the JSON written by setUserInfo is parsed into a new object each call.
     */
    public LoginUserResult getUserInfo() {
        String info = store.getString(USER_INFO_KEY, "");
        if (StringUtils.isBlank(info)) {
            return null;
        }
        return JSONObject.parseObject(info, LoginUserResult.class);
    }

    /**
     * A null argument is ignored, so the earlier value stays, unlike setUserInfo, which clears on
     * null. After saving, the unread poller is told to refresh with an empty ContentValues, but
     * only while user info is stored.
     */
    public void setUpdateRedDot(UpdateRedDot updateRedDot) {
        if (updateRedDot != null) {
            String redDoc = JSON.toJSONString(updateRedDot);
            store.putString(UPDATE_RED_DOT_KEY, redDoc);
            if (getUserInfo() != null) {
                UnreadPollThread.updateProvider(new ContentValues());
            }
        }
    }

    /**
     * Never returns null: an empty entry gives a freshly built UpdateRedDot, so callers can read
     * its fields without a null check.
     */
    public UpdateRedDot getUpdateRedDot() {
        String doc = store.getString(UPDATE_RED_DOT_KEY, "");
        if (TextUtils.isEmpty(doc)) {
            return new UpdateRedDot();
        }
        return JSON.parseObject(doc,UpdateRedDot.class);
    }

    public void setUserGuide(GuideInfo guide) {
        if (guide != null) {
            String info = JSON.toJSONString(guide);
            store.putString(USER_GUIDE_KEY, info);
        } else {
            store.putString(USER_GUIDE_KEY, null);
        }
    }

    public GuideInfo getUserGuide() {
        String info = store.getString(USER_GUIDE_KEY, "");
        if (StringUtils.isBlank(info)) {
            return null;
        }
        return JSONObject.parseObject(info, GuideInfo.class);
    }

    /**
     * Switches all three URL builders between the stored remote settings and their fixed fallback
     * addresses.
     */
    public void setRemoteAvailable(boolean available) {
        store.putBoolean(REMOTE_AVAILABLE_KEY, available);
    }

    public boolean isRemoteAvailable() {
        return store.getBoolean(REMOTE_AVAILABLE_KEY, false);
    }

    /**
     * A blank ip is ignored and the earlier value stays. setRemoteService instead stores an empty
     * string for blank input.
     */
    public void setRemoteIp(String ip) {
        if (!StringUtils.isBlank(ip)) {
            store.putString(REMOTE_IP_KEY, ip);
        }
    }

    public void setRemoteBbsIp(String ip) {
        if (!StringUtils.isBlank(ip)) {
            store.putString(REMOTE_BBS_IP_KEY, ip);
        }
    }

    public String getRemoteIp() {
        return store.getString(REMOTE_IP_KEY, "");
    }

    public String getRemoteBbsIp() {
        return store.getString(REMOTE_BBS_IP_KEY, "");
    }

    public void setRemotePort(int port) {
        store.putInt(REMOTE_PORT_KEY, port);
    }

    public void setRemoteBbsPort(int port) {
        store.putInt(REMOTE_BBS_PORT_KEY, port);
    }

    /**
     * The fallback 80 is the same port the URL builders leave out, so an unset port adds no
     * ":port" part.
     */
    public int getRemotePort() {
        return store.getInt(REMOTE_PORT_KEY, 80);
    }

    public int getRemoteBbsPort() {
        return store.getInt(REMOTE_BBS_PORT_KEY, 80);
    }

    /**
     * A blank service is stored as "", which the URL builders treat as no service path segment.
     */
    public void setRemoteService(String service) {
        store.putString(REMOTE_SERVICE_KEY, StringUtils.isBlank(service) ? "" : service);
    }

    public String getRemoteService() {
        return store.getString(REMOTE_SERVICE_KEY, "");
    }

    public void setRemoteServiceBbs(String service) {
        store.putString(REMOTE_SERVICE_BBS_KEY, StringUtils.isBlank(service) ? "" : service);
    }

    public String getRemoteServiceBbs() {
        return store.getString(REMOTE_SERVICE_BBS_KEY, "");
    }

    /**
     * Each group has its own entry, because the group id is appended to the key; group "42" uses
     * key "app.synch.chat.group42", and a null id becomes the text "null" through string
     * concatenation.
     */
    public void setSynchChatGroup(String groupId, boolean synch) {
        store.putBoolean(SYNCH_CHAT_GROUP_KEY + groupId, synch);
    }

    public boolean isSynchChatGroup(String groupId) {
        return store.getBoolean(SYNCH_CHAT_GROUP_KEY + groupId, false);
    }

    public void setRemoteIpPosition(int position) {
        store.putInt(REMOTE_IP_POSITION_KEY, position);
    }

    /**
     * Returns 0 until a position is written.
     */
    public int getRemoteIpPosition() {
        return store.getInt(REMOTE_IP_POSITION_KEY, 0);
    }

    public void setRemoteIpPositionBbs(int position) {
        store.putInt(REMOTE_IP_POSITION_BBS_KEY, position);
    }

    public int getRemoteIpPositionBbs() {
        return store.getInt(REMOTE_IP_POSITION_BBS_KEY, 0);
    }

    public void setRemoteHttps(boolean https) {
        store.putBoolean(REMOTE_HTTPS_KEY, https);
    }

    public boolean isRemoteHttps() {
        return store.getBoolean(REMOTE_HTTPS_KEY, false);
    }

    /**
     * Paired with getHomeDialogId, whose fallback of -1 stands for no id written yet.
     */
    public void setHomeDialogId(long id) {
        store.putLong(HOME_DIALOG_ID_KEY, id);
    }

    public long getHomeDialogId() {
        return store.getLong(HOME_DIALOG_ID_KEY, -1L);
    }

    public void setSchoolBadgeUrl(String url) {
        store.putString(SCHOOL_BADGE_URL_KEY, url);
    }

    public String getSchoolBadgeUrl() {
        return store.getString(SCHOOL_BADGE_URL_KEY, "");
    }

    /**
     * Joins the items with commas, so ["a","b"] is saved as "a,b". For the list to read back the
     * same, items must not contain commas themselves. When StringUtils.isEmpty reports the list as
     * empty, nothing is written and the earlier list stays.
     */
    public void setSplashScreenList(List<String> list) {
        if (!StringUtils.isEmpty(list)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
            store.putString(SPLASH_SCREEN_LIST_KEY, sb.toString());
        }
    }

    /**
     * A list that was never written comes back as the text "-1" passed through splitComma.
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
     */
    public List<String> getSplashScreenList() {
        String list = store.getString(SPLASH_SCREEN_LIST_KEY, "-1");
        return Arrays.asList(StringUtils.splitComma(list));
    }

    public void setSoftKeyHeight(int height) {
        store.putInt(SOFT_KEY_HEIGHT_KEY, height);
    }

    /**
     * -1 means no height has been written yet.
     */
    public int getSoftKeyHeight() {
        return store.getInt(SOFT_KEY_HEIGHT_KEY, -1);
    }

    public void setBannerCache(String banners) {
        store.putString(BANNER_CACHE_KEY, banners);
    }

    public String getBannerCache() {
        return store.getString(BANNER_CACHE_KEY, "");
    }

    public void setSplashScreen(String screen) {
        store.putString(SPLASH_SCREEN_KEY, screen);
    }

    public String getSplashScreen() {
        return store.getString(SPLASH_SCREEN_KEY, "");
    }

    public void setHuanxinWelcome(String welcome) {
        store.putString(HUANXIN_WELCOME_KEY, welcome);
    }

    public String getHuanxinWelcome() {
        return store.getString(HUANXIN_WELCOME_KEY, "");
    }

    public String getCampusUrl() {
        String url;
        if (isRemoteAvailable()) {
            StringBuilder sb = new StringBuilder();
            if (isRemoteHttps()) {
                sb.append("https://");
            } else {
                sb.append("http://");
            }
            sb.append(getRemoteIp());
            int port = getRemotePort();
            // Port 80 is left out of the URL whatever the scheme, so only other ports appear as
            // ":port".
            if (port != 80) {
                sb.append(":").append(port);
            }
            String service = getRemoteService();
            if (!StringUtils.isBlank(service)) {
                sb.append("/").append(service);
            }
            sb.append("/");
            url = sb.toString();
        } else {
            url = SERVER_CAMPUS_URL;
        }

        return url;
    }

    public void setLongitude(String longitude) {
        store.putString(LONGITUDE_KEY, longitude);
    }

    /**
     * Unlike most string getters here, the fallback is null rather than "", so an unset position
     * reads as null.
     */
    public String getLongitude() {
        return store.getString(LONGITUDE_KEY, null);
    }

    public void setLatitude(String latitude) {
        store.putString(LATITUDE_KEY, latitude);
    }

    public String getLatitude() {
        return store.getString(LATITUDE_KEY, null);
    }

    /**
     * Clears the session, the token and the voice flag but keeps the login name. clearAccountInfo
     * does the same and also clears the name. Neither method changes the login status or the saved
     * user info.
     */
    public void clearSession() {
        setSession(null);
        setToken(null);
        setShowVoice(false);
    }

    public void clearAccountInfo() {
        setSession(null);
        setLoginName(null);
        setToken(null);
        setShowVoice(false);
    }

    /**
     * These four methods lock on the single instance, so they run one at a time against each
     * other; the other accessors take no lock.
     */
    public synchronized void setChangeKeyStatus(boolean status) {
        store.putBoolean(CHANGE_KEY_STATUS_KEY, status);
    }

    public synchronized boolean isChangeKeyStatus() {
        return store.getBoolean(CHANGE_KEY_STATUS_KEY, false);
    }

    /**
     * Saves the flag and then calls BaseAppWidget.notifyStateChanged while still holding the lock,
     * so widgets are told only after the new value is stored.
     */
    public synchronized void setLoginStatus(boolean status) {
        store.putBoolean(LOGIN_STATUS_KEY, status);
        BaseAppWidget.notifyStateChanged();
    }

    public synchronized boolean isLoggedIn() {
        return store.getBoolean(LOGIN_STATUS_KEY, false);
    }

    public void setBbsToken(String token) {
        store.putString(BBS_TOKEN_KEY, token);
    }

    public String getBbsToken() {
        return store.getString(BBS_TOKEN_KEY, "");
    }

    public void setUpdateInfo(String info) {
        store.putString(UPDATE_INFO_KEY, info);
    }

    public String getUpdateInfo() {
        return store.getString(UPDATE_INFO_KEY, "");
    }

    public void setFirstEnter(boolean first) {
        store.putBoolean(FIRST_ENTER_KEY, first);
    }

    /**
     * Defaults to true, so a fresh install counts as a first entry until setFirstEnter(false) is
     * stored.
     */
    public boolean isFirstEnter() {
        return store.getBoolean(FIRST_ENTER_KEY, true);
    }

    public void setHoldHarmlessDialog(String holdHarmlessDialog) {
        store.putString(HOLD_HARMLESS_DIALOG_KEY, holdHarmlessDialog);
    }

    public String getHoldHarmlessDialog() {
        return store.getString(HOLD_HARMLESS_DIALOG_KEY, "");
    }

    public void setWidgetBalanceUpdateTime(long timeMillis) {
        store.putLong(WIDGET_BALANCE_UPDATE_TIME_KEY, timeMillis);
    }

    public long getWidgetBalanceUpdateTime() {
        // The fallback is the current time at the moment of the call, so a value that was never
        // written reads as "now" and changes with each call.
        return store.getLong(WIDGET_BALANCE_UPDATE_TIME_KEY, System.currentTimeMillis());
    }

    public void setLoginTag(int loginTag) {
        store.putInt(LOGIN_TAG_KEY, loginTag);
    }

    public int getLoginTag() {
        return store.getInt(LOGIN_TAG_KEY, 0);
    }

    public void setLoginMode(int loginMode) {
        store.putInt(LOGIN_MODE_KEY,loginMode);
    }

    public int getLoginMode() {
        // Returns 2 until a login mode is written.
        return store.getInt(LOGIN_MODE_KEY,2);
    }

    public void setAttentionState(String attentionState) {
        store.putString(ATTENTION_STATE_KEY,attentionState);
    }

    public String getAttentionState() {
        return store.getString(ATTENTION_STATE_KEY,"");
    }

    public void setShowVoice(boolean showVoice) {
        store.putBoolean(SHOW_VOICE_KEY,showVoice);
    }

    public boolean isShowVoice() {
        return store.getBoolean(SHOW_VOICE_KEY,false);
    }

    public void setLoginThirdType(String loginThirdType) {
        store.putString(LOGIN_THIRD_TYPE_KEY,loginThirdType);
    }

    public String getLoginThirdType() {
        return store.getString(LOGIN_THIRD_TYPE_KEY,"");
    }

    public void setLoginThirdName(String loginThirdName) {
        store.putString(LOGIN_THIRD_NAME_KEY,loginThirdName);
    }

    public String getLoginThirdName() {
        return store.getString(LOGIN_THIRD_NAME_KEY,"");
    }

    /**
     * Same pattern as setUserInfo without the nickname trimming: JSON text for an object, null to
     * clear the entry.
     */
    public void setBbsFollowInfo(BbsInfoResult bbsInofResult) {
        if(bbsInofResult!=null){
            String bbsString = JSON.toJSONString(bbsInofResult);
            store.putString(BBS_FOLLOW_INFO_KEY,bbsString);
        }else {
            store.putString(BBS_FOLLOW_INFO_KEY,null);
        }
    }

    /**
     * A blank entry gives null; otherwise a new BbsInfoResult is parsed on each call.
     */
    public BbsInfoResult getBbsFollowInfo() {
        String bbsString = store.getString(BBS_FOLLOW_INFO_KEY,"");
        if(StringUtils.isBlank(bbsString)){
            return null;
        }else {
            return JSONObject.parseObject(bbsString,BbsInfoResult.class);
        }
    }

    /**
     * Uses the separate bbs host, port and service, but shares the general remote-enabled and
     * https flags with getCampusUrl. Building works the same way: a trailing "/" is added, and
     * port 80 and a blank service are left out. The fallback is LOCAL_CAMPUS_URL.
     */
    public String getBbsCampusUrl() {

        String url;
        if (isRemoteAvailable()) {
            StringBuilder sb = new StringBuilder();
            if (isRemoteHttps()) {
                sb.append("https://");
            } else {
                sb.append("http://");
            }
            sb.append(getRemoteBbsIp());
            int port = getRemoteBbsPort();
            if (port != 80) {
                sb.append(":").append(port);
            }
            String service = getRemoteServiceBbs();
            if (!StringUtils.isBlank(service)) {
                sb.append("/").append(service);
            }
            sb.append("/");
            url = sb.toString();
        } else {
            url = LOCAL_CAMPUS_URL;
        }

        return url;
    }

    /**
     * Builds the same remote URL as getBbsCampusUrl from the bbs settings; the only difference is
     * that the fallback is SHARE_BASE_URL when remote settings are off.
     */
    public String getBbsShareUrl() {
        String url;
        if (isRemoteAvailable()) {
            StringBuilder sb = new StringBuilder();
            if (isRemoteHttps()) {
                sb.append("https://");
            } else {
                sb.append("http://");
            }
            sb.append(getRemoteBbsIp());
            int port = getRemoteBbsPort();
            if (port != 80) {
                sb.append(":").append(port);
            }
            String service = getRemoteServiceBbs();
            if (!StringUtils.isBlank(service)) {
                sb.append("/").append(service);
            }
            sb.append("/");
            url = sb.toString();
        } else {
            url = SHARE_BASE_URL;
        }

        return url;
    }



}
