/*
 * Main settings screen. It looks up the rows, hides those the cached login user should not see,
 * and routes each row tap to an analytics call plus a screen, web page, chat or confirmation
 * dialog. It watches the unread-count content provider through an observer wrapping an
 * AboutDotHandler, registered in onCreate and unregistered in onDestroy. When launched with the
 * schema extra set to true, it posts a PerformClickRunnable after 800 ms.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.setting.activity.AccountsecuritySetActivity;
import com.belvaza.setting.activity.OneKeyRechargeSettingActivity;
import com.belvaza.ui.activity.ecard.EcardUnbindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.webview.activity.WXWebViewActivity;

public class SettingAppActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * 页面跳转 传递参数名
     */
    public static final String SCHEMA_ARGUMENTS_EXTRA = "SCHEMA_ARGUMENTS";

    private LinearLayout modifyProfileLayout;

    private LinearLayout accountSecurityLayout;
    private LinearLayout msgRemindLayout;
    private LinearLayout cleanCacheLayout;
    private LinearLayout feedBackLayout;
    LinearLayout recommendLayout;
    private LinearLayout aboutAppLayout;
    private LinearLayout commonProblemLayout;
    private LinearLayout secretLayout;
    private LinearLayout ecardUnbindLayout;
    private LinearLayout onekeyRechargeLayout;
    private LinearLayout onekeyChargeLayout;

    private TextView quitLoginButton;

    TextView aboutRedDot;

    TextView newVersionText;

    /**
     * Shared by the logout and clear-cache dialogs: it is created once, and its content and both
     * buttons are overwritten each time either dialog is shown.
     */
    MyDialog confirmDialog;

    /**
     * Read in onCreate and re-read on each e-card unbind tap; the recommend row takes its URL from
     * it.
     */
    private LoginUserResult loginUser;



    /**
     * Built on the first showBindDialog call and reused afterwards.
     */
    MyDialog bindDialog;

    /**
     * Alias for this activity, used for analytics calls and the one-key recharge dialog.
     */
    Context context = this;

    private boolean launchFromSchema;

    /**
     * Copied from the login user before initViews, which uses it to hide the secret and feedback
     * groups.
     */
    private boolean stuCircleShow;

    private LinearLayout secretGroup;

    private LinearLayout feedBackGroup;

    /**
     * 未读数量观察者
     */
    private UnreadCountObserver noReadObserver = new UnreadCountObserver(new AboutDotHandler(this));

    @Override
    protected int setContentViewId() {
        return R.layout.activity_app_setting_new;
    }

    /**
     * Must run after initViews because it changes rows found there. The e-card unbind row is shown
     * only for line-card users. The one-key charge row is hidden when the menu flag is off and
     * otherwise keeps its layout visibility.
     */
    private void initMenuVisibility() {
        setTitleMessage("");

        if (loginUser.getIsLineCard()) {
            ecardUnbindLayout.setVisibility(View.VISIBLE);
        } else {
            ecardUnbindLayout.setVisibility(View.GONE);
        }

        if (!loginUser.isOneKeyPayMenu()) {
            onekeyChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the secret and feedback groups when the student-circle flag is off, then looks up each
     * row and attaches this activity as click listener. The one-key charge row is looked up only
     * for visibility; the onekey_recharge row handles taps.
     */
    private void initViews() {

        secretGroup = getViewById(R.id.ll_Secret_group);
        feedBackGroup =getViewById(R.id.ll_FeedBack_group);

        if (!stuCircleShow) {
            secretGroup.setVisibility(View.GONE);
            feedBackGroup.setVisibility(View.GONE);
        }

        modifyProfileLayout = getViewById(R.id.llModify_grzl);
        accountSecurityLayout = getViewById(R.id.llaccount_security);
        msgRemindLayout = getViewById(R.id.llMsgRemind);
        cleanCacheLayout = getViewById(R.id.llCleanCache);
        feedBackLayout = getViewById(R.id.llFeedBack);

        recommendLayout = getViewById(R.id.llRecommendToFriends);
        aboutAppLayout = getViewById(R.id.llAboutApp);

        ecardUnbindLayout = getViewById(R.id.llEcard_Unbind);

        onekeyChargeLayout = getViewById(R.id.ll_onkey_charge);

        onekeyRechargeLayout = getViewById(R.id.onekey_recharge);
        onekeyRechargeLayout.setOnClickListener(this);

        commonProblemLayout = getViewById(R.id.llCommonProblem);
        commonProblemLayout.setOnClickListener(this);

        secretLayout = getViewById(R.id.llSecret);
        secretLayout.setOnClickListener(this);

        modifyProfileLayout.setOnClickListener(this);

        accountSecurityLayout.setOnClickListener(this);

        msgRemindLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        aboutAppLayout.setOnClickListener(this);

        ecardUnbindLayout.setOnClickListener(this);

        quitLoginButton = getViewById(R.id.btnQuitLogin);
        quitLoginButton.setOnClickListener(this);

        newVersionText = getViewById(R.id.tv_new_version);
        aboutRedDot = getViewById(R.id.view_about_red);
    }

    /**
     * Asks the user to bind a mobile number. The dialog and its BindMobileClickListener and
     * DismissClickListener2 buttons are created once.
     */
    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new MyDialog(this);
            bindDialog.setContent("你现在还没有绑定手机号，现在就去绑定");
            bindDialog.setTitle("");
            bindDialog.setDialogTitle(null);
            bindDialog.setPositiveButton("", new BindMobileClickListener(this));
            bindDialog.setNegativeButton("", new DismissClickListener2(this));
        }
        bindDialog.show();
    }

    /**
     * Reads the user from the application preference rather than the cached loginUser, so the
     * current card state decides. A bound card opens OneKeyRechargeSettingActivity. Otherwise a
     * new cancelable dialog is built whose two listeners each hold that dialog.
     */
    private void showOneKeyRecharge() {
        LoginUserResult user = ApplicationPreference.getInstance().getUserInfo();

        if (user.getBindCard()) {

            Intent intent = new Intent(this, OneKeyRechargeSettingActivity.class);
            startActivity(intent);

        } else {
            MyDialog dialog = new MyDialog(context);
            dialog.setCancelable(true);
            dialog.setContent("请先绑定校园卡再使用此功能。");

            dialog.setNegativeButton("", new SettingDialogDismissListener(this, dialog));
            dialog.setPositiveButton("", new EcardBindClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Resets content and both buttons on every call because the clear-cache dialog shares
     * confirmDialog and may have left its own handlers on it.
     */
    private void showLogoutDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setContent("同学你确定要注销青海智校吗?");
        confirmDialog.setNegativeButton("", new CancelClickListener(this));
        confirmDialog.setPositiveButton("", new LogoutClickListener(this));
        confirmDialog.show();
    }

    /**
     * Clears the stored session and blanks the saved password. It is package-visible, so other
     * classes in this package can call it.
     */
    final void logout() {
        ApplicationPreference.getInstance().clearSession();
        getUserPreference().setPassword("");
    }

    /**
     * Follows the same reuse pattern as showLogoutDialog, with CloseClickListener and
     * ClearCacheClickListener as the buttons.
     */
    private void showClearCacheDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setContent("");
        confirmDialog.setNegativeButton("", new CloseClickListener(this));
        confirmDialog.setPositiveButton("", new ClearCacheClickListener(this));
        confirmDialog.show();
    }

    /**
     * Observes the unread-count provider URI and its descendants (second argument true), then
     * passes an empty ContentValues to UnreadPollThread.updateProvider.
     */
    protected void registerObserver() {
        getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, noReadObserver);
        UnreadPollThread.updateProvider(new ContentValues());
    }

    /**
     * Most rows log an analytics event and then navigate; the quit button only opens the logout
     * confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llModify_grzl:
                BehaviorAnalysisUtil.trackMySettingPage(context,"修改个人资料");

                openActivity(MyProfileActivity.class);
                break;

            case R.id.llEcard_Unbind:
                // With a non-empty, bound mobile, a bound card opens EcardUnbindActivity, and
                // otherwise a toast appears. Without one, a user with a bound e-card is asked to
                // bind a mobile, and everyone else gets a toast. Example: a bound mobile but no
                // card gives the toast.
                loginUser = ApplicationPreference.getInstance().getUserInfo();
                if (!TextUtils.isEmpty(loginUser.getMobile()) && loginUser.isBindMobile()) {
                    BehaviorAnalysisUtil.trackMySettingPage(context,"");

                    if (loginUser.getBindCard()) {
                        openActivity(EcardUnbindActivity.class);
                    } else {
                        showToastMessage("");
                    }
                } else {
                    if (loginUser.getIsBindEcard()) {
                        showBindDialog();
                    } else {
                        showToastMessage("");
                    }
                }
                break;

            case R.id.llMsgRemind:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                openActivity(RemindAppActivity.class);
                break;

            case R.id.llCleanCache:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                showClearCacheDialog();
                break;
            case R.id.llFeedBack:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                WXChatActivity.startChat(this, "66");
                break;

            case R.id.llCommonProblem:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                WXWebViewActivity.openUrl(this, "", "");
                break;

            case R.id.llRecommendToFriends:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                // Uses loginUser as cached in onCreate or by the last e-card tap.
                WXWebViewActivity.openUrl(this, "", loginUser.getRecommendFriendsURL());
                break;

            case R.id.llAboutApp:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");

                openActivity(AboutAppActivity.class);
                break;
            case R.id.btnQuitLogin:
                showLogoutDialog();
                break;

            case R.id.llaccount_security:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");
                AccountsecuritySetActivity.launch(this);
                break;

            case R.id.onekey_recharge:
                BehaviorAnalysisUtil.trackMySettingPage(context,"");
                showOneKeyRecharge();
                break;

            case R.id.llSecret:
                BehaviorAnalysisUtil.trackMySettingPage(context, "");
                    openActivity(SecretActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate() {
        // loginUser and stuCircleShow must be set before initViews reads the flag.
        // initMenuVisibility needs both the user and the views.
        loginUser = ApplicationPreference.getInstance().getUserInfo();

        stuCircleShow =loginUser.isStuCircleShow();

        initViews();
        registerObserver();
        initMenuVisibility();

        // 判断是否是通过scheme跳转到此
        if (getIntent().hasExtra(SCHEMA_ARGUMENTS_EXTRA)) {
            launchFromSchema = getIntent().getBooleanExtra(SCHEMA_ARGUMENTS_EXTRA, false);
            // The Handler created here is bound to the main looper, so PerformClickRunnable runs
            // on the UI thread 800 ms later.
            if (launchFromSchema) {
                // 延迟处理点击事件
                new Handler().postDelayed(new PerformClickRunnable(this), 800);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer added in registerObserver before the base teardown.
        getContentResolver().unregisterContentObserver(noReadObserver);
        super.onDestroy();
    }

}
