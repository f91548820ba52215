/*
 * Hosts the main screen: a bottom tab bar and one content container into which each tab's fragment
 * is swapped. onCreate fetches shared beans (remote accessor, preferences, logged-in user), builds
 * the tabs, then initAfterCreate opens any pending URL, dismisses a pending advert, registers
 * broadcast receivers and schedules a delayed startup task. showFragment lazily builds the
 * fragment for a tab index and hands it to switchFragment, which hides the current fragment and
 * adds or shows the target. Receivers registered here go on a static stack so onDestroy can
 * unregister them, alongside stopping the unread poll thread and clearing caches. Exiting with the
 * back key takes two presses within two seconds.
 */
package com.belvaza.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.ReloginReceiver;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdResponse;
import com.belvaza.advert.AdView;
import com.belvaza.basebusiness.activity.ShortcutBusinessActivity;
import com.belvaza.basebusiness.business.LogoutHelper;
import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.basebusiness.dialog.NicknameDialog;
import com.belvaza.bbs.model.GetXunFeiCeLveReqData;
import com.belvaza.common.lib.permissions.utils.PermissionsConstants;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.emoji.EmojiCache;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.net.NetThreadPool;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.bbs.PerfertUesrInfoReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.LogService;
import com.belvaza.service.LotionService;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.bbs.publish.BbsPublishQueue;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.fragment.FragmentBbs;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.fragment.FragmentMessageNoBbs;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.fragment.FragmentMyNew2;
import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.StartupTrace;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.webview.fragment.WebViewFragment;
import com.zbar.lib.CaptureActivity;

import java.util.Stack;

import net.drarara.pay.DrararaPayUtils;

public class IndexActivity extends AppBaseActivity
        implements FragmentBbs.BbsRefreshCallback
{
    /**
     * Request codes passed by checkBindAndPost when opening the bind screens; onActivityResult
     * matches them to reload the user after a successful bind.
     */
    private static int REQUEST_ECARD_BIND = 1;
    private static int REQUEST_STUDENT_BIND = 2;
    public static final String EXIT_PROMPT = "再按一次返回键退出示例应用";
    public static final String EXTRA_TAB_INDEX = "arg_tab_index";
    public static final String EXTRA_BBS_SUBTAB_INDEX = "arg_bbs_subtab_index";
    public static final String EXTRA_MSG_SUBTAB_INDEX = "arg_msg_subtab_index";
    public static final String EXTRA_MSG_BIND_STUDENT = "arg_msg_bindStudent";

    /**
     * Tab indices switched on in showFragment; an intent's EXTRA_TAB_INDEX value is passed
     * straight to tabView.setCurrentTab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BBS = 1;
    public static final int TAB_DISCOVER = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MY = 4;
    /**
     * Static, so it can be set before this activity exists; initAfterCreate opens it once in a web
     * view and then nulls it, so only the next creation consumes it.
     */
    public static String pendingUrl;
    /**
     * Advert state shared statically; when advertDialog is non-null, initAfterCreate passes
     * advertManager to dismissAdvert, which clears advertDialog, advertTag and advertView.
     */
    public static AdView advertManager;
    public static AdResponse advertDialog;
    public static String advertTag;
    public static View advertView;
    public static String advertExtra;
    /**
     * Static stack shared by every instance; created on the first addReceiverForCleanup and set
     * back to null by unregisterReceivers.
     */
    private static Stack<BroadcastReceiver> receiverStack;
    LoginUserResult loginUser;
    FragmentMessageMenu messageMenuFragment;

    /**
     * The fragment now visible; null until the first switch, which is why switchFragment then adds
     * without hiding anything.
     */
    private BaseFragment currentFragment;

    /**
     * Set in initTabs; switchFragment uses it as the container id, so initTabs must run before any
     * switch.
     */
    private int contentViewId;

    int currentTab;

    HomeTabView tabView;

    WebViewFragment discoverFragment;

    /**
     * 校友圈
     */
    FragmentBbs bbsFragment;

    ApplicationPreference appPreference;

    private RemoteAccessor remoteAccessor;
    private FragmentMessageNoBbs messageNoBbsFragment;
    private FragmentMy myFragment;
    private FragmentMyNew2 myNewFragment;

    /**
     * Read only when the discover fragment is first built, so changing it afterwards does not
     * reach an existing fragment.
     */
    public static String discoverUrl = "";

    NicknameDialog nicknameDialog;

    /**
     * Gender choice from the nickname dialog; the dialog's taps set it, updateNickname reads it,
     * and showNicknameDialog resets it to false.
     */
    boolean isFemale;

    ImageView tipImage;

    private Context context = this;
    /**
     * 外界传递过来的业务参数
     */
    public String businessArg = "";
    boolean stuCircleShow = false;

    /**
     * The permission set that must all be reported as granted before the location service is
     * started.
     */
    private String [] permissions = PermissionsConstants.PERMISSIONS;

    /**
     * 显示某个tab
     */
    void showFragment(int index)
    {
        // This transaction is passed to switchFragment for every tab except home, which gets a
        // second transaction from the same manager.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (index)
        {
            case TAB_HOME:
                BehaviorAnalysisUtil.trackBarClick(context,"首页");
                // Each tab's fragment is created on first selection and kept, so its state
                // survives later tab switches.
                if (homeFragment == null)
                {
                    homeFragment = new FragmentHomeNew();
                }
                switchFragment(manager.beginTransaction(), homeFragment);
                break;
            case TAB_BBS:
                // Selecting this tab always writes login tag 4 to preferences.
                appPreference.setLoginTag(4);
                BehaviorAnalysisUtil.trackBarClick(context,"同学圈");
                // The first selection builds the fragment; later selections call recordBrowse on
                // the existing one instead.
                if(bbsFragment == null)
                {
                    bbsFragment = new FragmentBbs(true);

                }
                else
                    bbsFragment.recordBrowse();
                switchFragment(transaction, bbsFragment);

                // isNicknameChecked re-reads the user bean, so the dialog opens whenever the
                // current user's check flag is false.
                if(!isNicknameChecked()) {
                    showNicknameDialog();
                }
                break;
            case TAB_DISCOVER:
                BehaviorAnalysisUtil.trackBarClick(context,"发现");
                if (discoverFragment == null)
                {
                    // Title and URL are set only here, at creation.
                    discoverFragment = new WebViewFragment();
                    discoverFragment.setPageTitle("发现");
                    discoverFragment.setUrl(discoverUrl);
                }
                switchFragment(transaction, discoverFragment);
                break;
            case TAB_MESSAGE:
                BehaviorAnalysisUtil.trackBarClick(context,"消息");
                stuCircleShow = false;
                if(stuCircleShow) {

                    if (messageMenuFragment == null) {
                        messageMenuFragment = new FragmentMessageMenu();
                    }
                    switchFragment(transaction, messageMenuFragment);
                }else{
                    if(messageNoBbsFragment == null){
                        messageNoBbsFragment = new FragmentMessageNoBbs();
                    }
                    switchFragment(transaction, messageNoBbsFragment);
                }

                break;
            case TAB_MY:
                BehaviorAnalysisUtil.trackBarClick(context,"我的");
                stuCircleShow = false;
                if(stuCircleShow) {

                    if (myFragment == null) {
                        myFragment = new FragmentMy();
                    }
                    switchFragment(transaction, myFragment);
                }else{
                    if (myNewFragment == null) {
                        myNewFragment = new FragmentMyNew2();
                    }
                    switchFragment(transaction, myNewFragment);
                }

                break;
        }
    }

    /**
     * Static so receivers registered from any instance end up on the same stack; nothing filters
     * duplicates.
     */
    public  static void addReceiverForCleanup(BroadcastReceiver rec)
    {
        if (receiverStack == null)
            receiverStack = new Stack<BroadcastReceiver>();
        receiverStack.add(rec);
    }

    /**
     * Shows toFragment in the content container and makes it current. Reselecting the current
     * fragment returns at once, so dispatchVisibleLoad is not repeated. Pending commits are
     * executed first because commits run asynchronously and isAdded would otherwise miss a
     * fragment added by an earlier switch. A fragment not yet added is added, hiding the current
     * one if there is one; an added one is shown while the current one is hidden.
     * commitAllowingStateLoss lets switches happen even after the activity's state has been saved.
     */
    private void switchFragment(FragmentTransaction fromTransaction,BaseFragment toFragment)
    {
        if(currentFragment==toFragment){
            return;
        }
        getSupportFragmentManager().executePendingTransactions();

        if (!toFragment.isAdded())
        {
            if (currentFragment == null)
            {
                fromTransaction.add(contentViewId, toFragment).commitAllowingStateLoss();
            }
            else
            {
                fromTransaction.hide(currentFragment).add(contentViewId, toFragment)
                        .commitAllowingStateLoss();
            }
        }
        else
        {
            fromTransaction.hide(currentFragment).show(toFragment).commitAllowingStateLoss();
        }
        // Current is updated before dispatchVisibleLoad so the fragment is already marked current
        // when it starts loading.
        currentFragment = toFragment;
        currentFragment.dispatchVisibleLoad();
    }

    /**
     * Gender is set before the empty check, but an empty nickname only shows a toast and sends
     * nothing; the dialog's confirm button trims first, so a name of spaces becomes empty here.
     * methodtype 1 uses NicknameUpdateCallback; any other value uses the progress variant, both
     * receiving the nickname and gender text.
     */
    void updateNickname(final String nickname, final int methodtype)
    {
        PerfertUesrInfoReqData perfertUesrInfoReqData = new PerfertUesrInfoReqData();
        final String userSex = isFemale ? "女" : "男";
        perfertUesrInfoReqData.setGender(userSex);
        if (TextUtils.isEmpty(nickname))
        {
            showToastMessage("昵称不能为空");
            return;
        }

        perfertUesrInfoReqData.setNickname(nickname);

        if(methodtype==1) {
            requestRemoteText(perfertUesrInfoReqData, this, new NicknameUpdateCallback(this, nickname, userSex));
        }
        else{
            requestRemoteText(perfertUesrInfoReqData, this, new NicknameUpdateProgressCallback(this, nickname, userSex));
        }

    }
    /**
     * Sends the request data as JSON asynchronously to the service path; the response is handled
     * by IndexStrategyCallback with this activity.
     */
    final void requestXunFeiStrategy()
    {
        GetXunFeiCeLveReqData reqData = new GetXunFeiCeLveReqData();
        remoteAccessor.executeAsync("service_iface40/servicenew.action", null, reqData.toJsonString(), new IndexStrategyCallback(this));
    }
    /**
     * Starts the location service only when a logged-in user bean exists; any exception from
     * startService is logged and swallowed.
     */
    private void startLocationService() {
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (loginUser != null) {
            try {
                Intent startIntent = new Intent(this, LotionService.class);
                startService(startIntent);

            } catch (Exception e) {
                Logger2.errorMessage("定位异常" + "====" + e.toString());
            }
        }
    }

    /**
     * The receiver is pushed on the cleanup stack right after registration so onDestroy
     * unregisters it.
     */
    private void registerReloginReceiver()
    {
        IntentFilter reLoginFilter = new IntentFilter();
        reLoginFilter.addAction("belvaza.security.relogin");
        ReloginReceiver rec = new ReloginReceiver(this);
        registerReceiver(rec, reLoginFilter);
        addReceiverForCleanup(rec);
    }

    /**
     * Every result is forwarded to the home fragment first; for the two bind requests, a result
     * code of -1 (RESULT_OK) reloads the user bean so its bind flags are current for the next
     * checkBindAndPost.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null)
            homeFragment.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ECARD_BIND || requestCode == REQUEST_STUDENT_BIND) {
            if (resultCode == -1) {
                loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            }
        }
    }
    public static final String JOB_URL_ACTION = "ATTENTION_SCHOOL_DATA_FRAGMENT_JOB_URL";

    private void registerJobUrlReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(JOB_URL_ACTION);
        registerReceiver(jobUrlReceiver, filter);
        addReceiverForCleanup(jobUrlReceiver);
    }
    /**
     * The login tag is read before any preference change in this method. The tip image always ends
     * hidden, tabs start on tab 0, and a stored job tab title, when non-empty, is shown as the tab
     * bar subtitle.
     */
    private void initTabs()
    {

        int loginTag = appPreference.getLoginTag();


        tipImage = (ImageView) getViewById(R.id.tabtip);
        tipImage.setVisibility(View.GONE);
        tabView = (HomeTabView) getViewById(R.id.Activity_index_Buttom_Indicator);
        // Must be assigned before the tab listener can trigger a fragment switch into this
        // container.
        contentViewId = R.id.Activity_index_main_content;
        tabView.setOnTabChangeListener(new IndexTabClickListener(this));
        tabView.setCurrentTab(0);
        setBackLineaVisiablity(false);
        // Inserts the default friend entry each time the tabs are built.
        new FriendDao().addDefaultFriend();
        stuCircleShow = false;
        if(stuCircleShow) {
            if (loginTag == 0) {
                appPreference.setLoginTag(1);
                tipImage.setVisibility(View.GONE);
            } else if (loginTag == 1) {
                appPreference.setLoginTag(2);
                tipImage.setVisibility(View.GONE);
            } else if (loginTag == 2) {
                appPreference.setLoginTag(3);
                new Handler().postDelayed(new IndexShowLoadingRunnable(this), 2 * 1000);


            } else
                tipImage.setVisibility(View.GONE);
        }else {
            tipImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getUserPreference().getAttrJobTabTitle()))
        {
            showTabTip(getUserPreference().getAttrJobTabTitle());
        }
    }

    /**
     * A field initializer, so it exists before onCreate calls registerJobUrlReceiver.
     */
    private BroadcastReceiver jobUrlReceiver = new IndexJobUrlReceiver(this);

    private FragmentHomeNew homeFragment;
    /**
     * Set and cleared only by serviceConnection, so it stays null until a service is bound and
     * again after a disconnect.
     */
    Messenger serviceMessenger = null;

    /**
     * Broadcasts to any receiver of the feed-update action; no extras are attached.
     */
    private void sendPublishBbsUpdate()
    {
        Intent intent = new Intent();
        intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
        sendBroadcast(intent);
    }

    private void sendRefreshMessage()
    {
        Intent intent = new Intent();
        intent.setAction("ACTION_REFRESH_MESSAGE");
        sendBroadcast(intent);
    }

    /**
     * Refreshes loginUser from the bean factory and expects a user bean to be present.
     */
    private boolean isNicknameChecked()
    {
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        return loginUser.isCheckNickname();
    }

    /**
     * Wraps the bound service's binder in a Messenger on connect and drops it on disconnect, so
     * users of serviceMessenger must check for null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            serviceMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            serviceMessenger = new Messenger(service);
        }
    };

    /**
     * The dialog and its listeners are built once and reused; later calls only reset isFemale and
     * show it. At build time the male option is highlighted to match the false default.
     */
    private void showNicknameDialog()
    {
        isFemale = false;
        if(nicknameDialog == null) {
            nicknameDialog = new NicknameDialog(IndexActivity.this);

            LinearLayout femaleLayout = nicknameDialog.getGirlLayout();
            LinearLayout maleLayout = nicknameDialog.getBoyLayout();
            ImageView femaleHead = nicknameDialog.getGirlImage();
            ImageView maleHead = nicknameDialog.getBoyImage();
            TextView femaleTV = nicknameDialog.getGirlText();
            TextView maleTV = nicknameDialog.getBoyText();
            EditText nicknameET = nicknameDialog.getNickNameEdit();

            maleHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy_blue));
            maleTV.setTextColor(getResources().getColor(R.color.text_44));


            // Tapping either gender sets isFemale and swaps both heads and text colours between
            // highlighted and grey.
            femaleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isFemale = true;
                    femaleHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl_pink2));
                    femaleTV.setTextColor(getResources().getColor(R.color.login_bg));
                    maleHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy_gray));
                    maleTV.setTextColor(getResources().getColor(R.color.text_a));

                }
            });

            maleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isFemale = false;
                    maleHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy_blue));
                    maleTV.setTextColor(getResources().getColor(R.color.text_44));
                    femaleHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl_gray));
                    femaleTV.setTextColor(getResources().getColor(R.color.text_a));
                }
            });

            // Pre-fills the current nickname and puts the cursor at its end; the selection is
            // skipped for an empty name.
            loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            nicknameET.setText(loginUser.getNickname());
            if(!TextUtils.isEmpty(loginUser.getNickname()))
                nicknameET.setSelection(loginUser.getNickname().length());

            // Cancel dismisses and clears the field, so the next show starts empty instead of with
            // the stored nickname.
            nicknameDialog.setNegativeButton("取消",new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    nicknameDialog.dismiss();
                    nicknameET.setText("");
                }
            });
            // Confirm does not dismiss the dialog here; it sends the trimmed text with methodtype
            // 1.
            nicknameDialog.setPositiveButton("确认",new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    updateNickname(nicknameET.getText().toString().trim(), 1);
                }
            });
            // Non-cancelable, so the back key and outside taps cannot close it.
            nicknameDialog.setCancelable(false);
        }
        nicknameDialog.show();
    }

    /**
     * Starts at 0, so the first back press always exceeds the 2000 ms window and shows the prompt.
     */
    private long lastBackTime = 0;

    /**
     * Two presses within 2000 ms exit. Example: a press at 10,000 ms shows the prompt and stores
     * 10,000; a press at 11,500 gives 1,500, not over 2000, so the app exits; a press at 12,500
     * instead gives 2,500 and shows the prompt again. Both branches return true, so the key is
     * always consumed.
     */
    private boolean handleBackPress()
    {
            if (System.currentTimeMillis() - lastBackTime > 2000)
            {
                lastBackTime = System.currentTimeMillis();
                ToastUtils.showToast(IndexActivity.this, EXIT_PROMPT);
                return true;
            }
            else
            {
                exitApp();
                return true;
            }

    }
    /**
     * Stops the unread poll thread, the network receiver and the log alarm before
     * cleanAndExitSystem.
     */
    private void exitApp()
    {
        stopRestThread();
        SystemApplication.unregisterNetReceiver();
        LogService.cancelAlarm();
        cleanAndExitSystem();
    }
    /**
     * Observes the unread-count provider URI and its descendants, pushes an empty ContentValues
     * through the poll thread's provider update, and starts the singleton poll thread if it is not
     * alive.
     */
    final void registerNoReadObserver()
    {
        this.getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI,
                true,
                noReadObserver);

        UnreadPollThread.updateProvider(new ContentValues());
        if (!UnreadPollThread.getInstance().isAlive())
        {
            UnreadPollThread.getInstance().start();
        }
    }
    private void stopRestThread()
    {
        UnreadPollThread.getInstance().stopPolling();
    }
    final void checkPermissionsAndStart()
    {
        // Location starts only when PermissionsUtil reports every requested permission granted;
        // otherwise nothing happens here.
        if(PermissionsUtil.hasPermissions(this,permissions)) {
            startLocationService();
        }
    }
    /**
     * Runs at the end of onCreate: opens and clears any pending URL, dismisses a pending advert,
     * registers the relogin, job URL and network receivers, then schedules IndexStartupTask one
     * second later on the main thread.
     */
    private void initAfterCreate()
    {

        if (!TextUtils.isEmpty(pendingUrl))
        {
            WXWebViewActivity.openUrl(this, "", pendingUrl);
            pendingUrl = null;
        }
        if (advertDialog != null)
        {
            dismissAdvert(advertManager);
        }

        registerReloginReceiver();

        registerJobUrlReceiver();

        SystemApplication.registerNetReceiver();

        new Handler().postDelayed(new IndexStartupTask(this), 1000);

    }
    /**
     * Both are created at construction; the observer forwards unread-count changes to
     * IndexUnreadCountHandler.
     */
    Handler handler = new IndexDelayedShowHandler(this);
    private UnreadCountObserver noReadObserver = new UnreadCountObserver(new IndexUnreadCountHandler(this));


    /**
     * 隐藏广告页
     */
    private void dismissAdvert(AdView realDlg)
    {
        realDlg.handleAdEvent(1, realDlg.getAdInfo(), false);
        advertDialog = null;
        advertTag = null;
        advertView = null;
    }
    /**
     * Not calling super means no view or fragment state is saved, so a recreated activity builds
     * its fragments fresh.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // 不保存页面状态
    }

    protected int setContentViewId()
    {
        return R.layout.activity_main;
    }

    /**
     * Unregisters every stacked receiver, including ones added by other instances since the stack
     * is static, then drops the stack so a second call does nothing.
     */
    public void unregisterReceivers()
    {
        if (receiverStack != null)
        {
            for (BroadcastReceiver rec : receiverStack)
            {
                unregisterReceiver(rec);
            }
            receiverStack = null;
        }
    }
    /**
     * Acts only when a tab index is present: the tab is selected at once, and sub-tab or
     * bind-student extras post their actions 300 ms later on the main thread, after the current
     * message has finished. A missing int value falls back to 0.
     */
    public void handleIntentExtras(Intent intent)
    {
        if (intent.hasExtra(EXTRA_TAB_INDEX))
        {
            int loginTabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, 0);
            tabView.setCurrentTab(loginTabIndex);


            if(intent.hasExtra(EXTRA_BBS_SUBTAB_INDEX))
            {
                final int bbsTabIndex = intent.getIntExtra(EXTRA_BBS_SUBTAB_INDEX, 0);
                new Handler().postDelayed(new IndexDelayedCallback(this, bbsTabIndex), 300);
            }

            if(intent.hasExtra(EXTRA_MSG_SUBTAB_INDEX))
            {
                final int messageFragmentTabIndex = intent.getIntExtra(EXTRA_MSG_SUBTAB_INDEX, 0);
                new Handler().postDelayed(new IndexTabBadgeRunnable(this, messageFragmentTabIndex), 300);
            }

            if(intent.hasExtra(EXTRA_MSG_BIND_STUDENT))
            {
                new Handler().postDelayed(new IndexRefreshRunnable(this),300);

            }
        }
    }
    /**
     * 在底部标签栏显示提示文字
     */
    public void showTabTip(String text)
    {
        tabView.setSubtitle(text);
    }
    /**
     * Decides what posting needs. With no user bean nothing happens. A user bound to a card or
     * student, or with type 0, gets the post screen unless jumpAuthen is true, or a toast when in
     * student circle. Type 1 opens student binding and type 2 opens card binding, both for a
     * result; any other type does nothing.
     */
    protected void checkBindAndPost(boolean jumpAuthen)
    {
        loginUser  = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (loginUser!=null){
            if(loginUser.getBindCard() || loginUser.getBindStu()) {
                if(!jumpAuthen) {//去认证状态下不跳转到发贴暗面
                    if(loginUser.isStudentCircle())
                        showToastMessage(R.string.isStudentCircle);
                    else
                        startActivity(BbsPostNoteActivity.createIntent(true));
                }
            }
            else if(loginUser.getPerfertType()==0){

                if(!jumpAuthen) {//去认证状态下不跳转到发贴暗面
                    if(loginUser.isStudentCircle())
                        showToastMessage(R.string.isStudentCircle);
                    else
                        startActivity(BbsPostNoteActivity.createIntent(true));
                }
            }
            else if(loginUser.getPerfertType()==1){
                Bundle bundle = new Bundle();
                // The bind screens receive the content container id under the key flag.
                bundle.putInt("flag",R.id.Activity_index_main_content);
                openActivtyForResult(StudentBindActivity.class,bundle,REQUEST_STUDENT_BIND);
            }
            else if(loginUser.getPerfertType()==2){
                Bundle bundle = new Bundle();
                bundle.putInt("flag",R.id.Activity_index_main_content);
                openActivtyForResult(EcardBindActivity.class,bundle,REQUEST_ECARD_BIND);
            }

        }
    }

    public String getBusinessArg()
    {
        return businessArg;
    }

    /**
     * FragmentBbs calls this through its refresh callback; it runs the same bind check with
     * jumpAuthen false, so it may open the post screen.
     */
    @Override
    public void onBbsRefresh()
    {
        checkBindAndPost(false);
    }

    @Override
    protected boolean isChangeStatusBasr() {
        return false;
    }

    @Override
    protected boolean isTransparentStatus() {
        return true;
    }

    /**
     * Beans are fetched first because initTabs and initAfterCreate use appPreference and
     * remoteAccessor. A shortcut's sub-app id is kept in businessArg. The payment SDK is
     * initialised with the stored session, logging only on success. Startup trace 200 brackets tab
     * setup; other activities are cleared from the stack before the receivers are registered.
     */
    @Override
    protected void onCreate()
    {
        StatusBarUtils.setSystemBarStyle(this,0,true,0XFFFFFFFF,true);
        remoteAccessor=BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        appPreference = BeanFactoryHelper.getInstance().getBean(com.beldatix.app.support.ApplicationPreference.class);
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        if (loginUser != null) {
            stuCircleShow = loginUser.isStuCircleShow();
            stuCircleShow = false;
        }

        if (getIntent().hasExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA))
        {
            businessArg = getIntent().getStringExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA);
        }
        setSwipeBackEnable(false);
        StartupTrace.begin(200);
        boolean isSuccess = DrararaPayUtils.init(this,appPreference.getSession());
        if(isSuccess){Logger2.debug("初始化支付sdk用户成功");}
        toggleHeadTitle(false);
        new LogoutHelper(this).checkLogin();
        initTabs();
        StartupTrace.mark(200, "--------IndexActivity  init-----------");
        AbstractActivity.clearActivitiesFromStack(this);
        initAfterCreate();
    }

    /**
     * Teardown runs inside one try, so the first failing step skips the remaining steps, while
     * super.onDestroy is still called afterwards.
     */
    @Override
    protected void onDestroy()
    {
        Logger2.debug("---onDestroy---");
        try
        {
            UpdateManager.getInstance().cancelDownload();
            NetThreadPool.clearPool();
            stopRestThread();
            this.getContentResolver().unregisterContentObserver(noReadObserver);
            EmojiCache.getInstance().clearAll();
            unregisterReceivers();
            Logger2.debug("---HCE 关闭---");
            // Clears the user info provider that the scan activity reads.
            CaptureActivity.setUserInfoProvider(null);
            AsynPublishBbs.getInstance().stop();
            BbsPublishQueue.getInstance().clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key's down action is intercepted; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Applies tab and sub-tab extras when a new intent reaches this existing instance.
        super.onNewIntent(intent);
        handleIntentExtras(intent);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    protected void onStart()
    {
        super.onStart();
    }

}
