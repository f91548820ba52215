/*
 * Runs a single screen that merges login and registration: password login, SMS or voice
 * verification-code login, and login through four social-account icons. User input arrives through
 * the phone widget, the password field, the code boxes and the in-app number pad. Each action
 * calls into LoginManager, which answers through the VerifyCodeListener and LoginListener
 * callbacks implemented here. Those callbacks show or hide layouts according to the shared
 * loginState field (1 for password, 2 for code) and sendCodeCount. When a school must be chosen,
 * the login resumes in onActivityResult. initBusiness must run before initViews, because initViews
 * reads the saved login type from loginBusiness.
 */
package com.belvaza.basebusiness.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.basebusiness.dialog.CaptchaDialog;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;
import com.belvaza.basebusiness.widget.SendValidationCodeWidget;
import com.belvaza.basebusiness.widget.VerificationCodeWidget;
import com.belvaza.net.NetThreadPool;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.social.auth.AuthFactory;
import com.belvaza.social.auth.Authenticator;
import com.belvaza.social.auth.UserInfo2;
import com.belvaza.social.auth.XiaomiAuth;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.File;

import net.drarara.pay.DrararaPay;

/**
 * 登录和注册页面，将登录与注册合并
 */
public class LoginAndRegistActivity extends BaseActivity implements View.OnClickListener,
        LoginManager.VerifyCodeListener, LoginManager.LoginListener, SendValidationCodeWidget.SendClickListener {

    /**
     * Picks the request code used when onLoginFailure is told a school must be chosen: 1 starts
     * school selection with 920, which resumes the SMS login; 2 uses 950, which resumes binding a
     * social account to a phone number.
     */
    int registType = 1;
    private ImageView qqIcon, sinaIcon, wxIcon, xiaomiIcon;
    /**
     * One dialog instance is shared by showConfirmDialog, showNetworkError and the third-failure
     * prompt. Each caller resets cancelability, content and both buttons before showing it, so
     * leftover settings from an earlier use do not carry over.
     */
    MyDialog dialog;
    LoginManager loginBusiness;
    private LinearLayout thirdLoginLayout;
    LinearLayout thirdLayout, verificationLayout, voiceCodeLayout, sendCodeLayout, pwdLayout,
            loginScrollContent, pwdLoginLayout;
    SendValidationCodeWidget sendCodeWidget;
    VerificationCodeWidget verificationCodeWidget;
    NumberKeyBoardWidget numberKeyboard;
    EditPhoneWidget phoneWidget;
    TitleView titleView;
    TextView loginButton;

    private TextView voiceCodeText, agreementText;
    private TextView usernameText;
    private TextView thirdNameLeft, thirdNameRight;
    private FrameLayout loginFrame, thirdFrame;
    LoginAndRegistActivity activity;
    private static String ACCOUNT_LOGIN_LABEL = "使用帐号密码登录";
    private static String SMS_LOGIN_LABEL = "使用手机验证码登录";

    /**
     * An intent extra under OPEN_MODE_KEY equal to MODE_CLOSABLE shows the title's close button. A
     * missing extra (read as -1) hides it, and any other value leaves the layout default.
     */
    public static final int MODE_CLOSABLE = 1;
    public static final String OPEN_MODE_KEY = "open_mode";

    /**
     * 验证码发送成功的次数，控制显示语音验证码按钮
     */
    int sendCodeCount = 0;
    // 验证码错误时返回的错误码
    public int verifyErrorCode = 0;
    /**
     * 第三方登录标志
     */
    String thirdPartyType;
    /**
     * 用户选择的学校信息
     */
    SchoolResult selectedSchool = null;
    /**
     * Set to 1 once an SMS code is sent. switchLoginMode reads it so a running countdown is not
     * bypassed: 1 keeps the send button disabled, and 2 re-enables it.
     */
    int codeSentType = 0;
    public ProgressDialog progressDialog;
    /**
     * Profile returned by social authorization. onLoginFailure uses it for the greeting and
     * avatar, and the 950 result uses its uid, name and icon when binding the account to a phone.
     */
    UserInfo2 socialUser;
    int pendingState = 0;
    /**
     * Counts password failures reported as type "5". Only the exact third failure shows the
     * switch-to-code dialog.
     */
    int failCount = 0;
    /**
     * Code kept for resubmission after school selection: both onActivityResult branches pass it on
     * as the code or password.
     */
    String pendingPassword;
    private LinearLayout loginLayout;
    private LinearLayout thirdLayoutLeft;
    private LinearLayout thirdLayoutRight;
    /**
     * 当前登录状态
     */
    int loginState;
    /**
     * 1-based index of the verification code box that the number pad writes to.
     */
    int loginMode = 1;
    /**
     * Loaded from preferences in onCreate. When true, the voice-code option appears as soon as the
     * code layouts do, instead of waiting for a second send.
     */
    boolean showVoiceCode;
    ScrollView scrollView;
    /**
     * Sub-app id taken from the launching intent and forwarded to IndexActivity on successful
     * login; an empty string means nothing is forwarded.
     */
    private String shortcutTarget = "";
    // 屏幕高度及其三分之一
    private int screenHeight = 0;
    /**
     * Both values are computed once in onCreate from the default display. For a 1920-pixel-tall
     * screen, screenThird is 640.
     */
    int screenThird = 0;

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(int dialogType, String content, String negativeButtonText) {
        if (dialog == null) {
            dialog = new MyDialog(this);
        }
        dialog.setCancelable(true);
        dialog.setDividerLineVisible(true);
        dialog.setContent(content);
        dialog.setTitleCentered(true);
        if (dialogType == 1) {
            dialog.setNegativeTextColor(getResources().getColor(com.belvaza.zbar.R.color.red));
        }
        // The positive button is the one labelled cancel and only dismisses; the requested action
        // sits on the negative button.
        dialog.setPositiveButton("取消", new DismissDialogClickListener2(this));
        dialog.setNegativeButton(negativeButtonText, new LoginDialogActionClickListener(this, dialogType));
        dialog.show();
    }

    /**
     * Created when the field is initialised and registered on the code widget in initViews, so it
     * exists before any code can be typed.
     */
    private VerificationCodeWidget.VerificationCodeListener verificationListener = new LoginVerificationCodeListener(this);

    /**
     * Does nothing when the view's layout params do not support margins. requestLayout is needed
     * because changing the params object in place does not trigger a new layout pass.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 延时200毫秒后滚动到指定位置
     *
     * @param scrollView
     * @param childView
     */
    public static void scrollToView(View scrollView, View childView) {
        // The Handler binds to the calling thread's Looper, so this must be called from the UI
        // thread. The 200 ms delay lets visibility changes made just before the call be laid out
        // first, so the scroll reaches the final position.
        Handler handler = new Handler();
        handler.postDelayed(new ScrollToBottomRunnable(scrollView, childView), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            Handler handler = new Handler();
            handler.postDelayed(new RefreshLoginRunnable(this), 100);
        }
        if (requestCode == 920) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("schoolInfo")) {
                    this.showLoadingDialog();
                    selectedSchool = (SchoolResult) data.getExtras().get("schoolInfo");
                    // The raw formatted phone is passed on; loginByPhoneCode does its own
                    // validation and strips the spaces.
                    loginByPhoneCode(phoneWidget.getPhone(), pendingPassword,
                            String.valueOf(selectedSchool.getId()));
                }
            }
        } else if (requestCode == 950) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("schoolInfo")) {
                    this.showLoadingDialog();
                    selectedSchool = (SchoolResult) data.getExtras().get("schoolInfo");
                    // extractPhone returns an empty string for a badly formatted number, and in
                    // that case no bind request is sent.
                    String phone = extractPhone(phoneWidget.getPhone());
                    if (!"".equals(phone)) {
                        loginBusiness.loginThirdPartyWithPhone(socialUser.getUid(), socialUser.getName(), // 昵称
                                socialUser.getIconUrl(), // 头像
                                thirdPartyType, // 第三方标示
                                String.valueOf(selectedSchool.getId()), // 学校编号
                                phone, // 手机号
                                pendingPassword); // 验证码
                    }
                }
            }
        }
    }

    /**
     * Created during construction on the UI thread, so it delivers messages to the main Looper.
     */
    Handler handler = new LoginAvatarHandler(this);

    /**
     * 判断网络状态
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvaiable = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                isAvaiable = info.isAvailable();
            }

        }
        return isAvaiable;

    }

    /**
     * 判断带空格格式的手机号码是否有效
     */
    final boolean isValidPhone(String phone) {
        boolean result = false;
        if (13 == phone.length()) {
            String phoneStr = phone.replace(" ", "");
            if (11 == phoneStr.length()) {
                if (phoneStr.startsWith("1")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Unlike isValidPhone, this skips the 13-character check, so both "130 0000 0000" and
     * "13000000000" give "13000000000". Anything else gives an empty string, which callers test
     * for.
     */
    final String normalizePhone(String phone) {
        String phoneStr = phone.replace(" ", "");
        String result = "";
        if (11 == phoneStr.length()) {
            if (phoneStr.startsWith("1")) {
                result = phoneStr;
            }
        }
        return result;
    }

    /**
     * Combines the empty check, isValidPhone's 13-character rule and normalizePhone's stripping.
     * Callers get either the 11-digit number or an empty string, and never an exception for an
     * empty input.
     */
    final String extractPhone(String phone) {
        String result = "";
        if (!TextUtils.isEmpty(phone)) {
            if (13 == phone.length()) {
                String phoneStr = phone.replace(" ", "");
                if (11 == phoneStr.length()) {
                    if (phoneStr.startsWith("1")) {
                        result = phoneStr;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onVerifyCodeSent(int type) {
        sendCodeCount += 1;
        if (sendCodeCount > 1) {
            voiceCodeLayout.setVisibility(View.VISIBLE);
            getApplicationPreference().setShowVoice(true);
        }
        if (showVoiceCode) {
            voiceCodeLayout.setVisibility(View.VISIBLE);
        }
        verificationCodeWidget.setVisibility(View.VISIBLE);
        verificationLayout.setVisibility(View.VISIBLE);
        if (!verificationCodeWidget.isCodeEmpty()) {
            verificationCodeWidget.clearCode();
        }
        if (type == 1) {
            this.codeSentType = 1;
            showToastMessage("发送短信验证码成功");
            sendCodeWidget.setSendEnabled(false);
            sendCodeWidget.startCountdown(new LoginSendCodeCallback(this));
        } else {
            showToastMessage("发送语音验证码成功");
        }
        scrollToView(scrollView, loginScrollContent);
    }

    @Override
    public void onVerifyCodeRetry() {
        showToastMessage("网络连接异常请重试");
    }

    @Override
    public void onVerifyCodeCancel() {
        showToastMessage("服务器异常请重试");
    }

    @Override
    public void onVerifyCodeFailed(String err) {
        showToastMessage(err);
    }

    private void showCaptchaDialog(String phoneNumber) {
        hideKeyboard();
        final CaptchaDialog dialog = new CaptchaDialog(activity, phoneNumber);
        dialog.setListener(new DialogCallbackListener(this, dialog));
        dialog.show();
    }


    @Override
    public void onSend() {
        if (!isNetworkAvailable(activity)) {
            showNetworkError();
        } else {
            String phone = extractPhone(phoneWidget.getPhone());
            if (!"".equals(phone)) {
                loginBusiness.requestVerificationCode(phone, 1, null);
            } else {
                showToastMessage("请输入正确的手机号");
            }
        }
    }

    @Override
    public void onLoginSuccess(int type, LoginUserResult result) {
        hideThirdLayout();
        loginBusiness.saveLoginType(type);
        getApplicationPreference().setToken(result.getToken());
        // 关闭学生圈显示
        result.setStuCircleShow(false);
        getApplicationPreference().setUserInfo(result);
        getApplicationPreference().setLoginStatus(true);
        if (!TextUtils.isEmpty(result.getAppPayPlatFormUrl())) {
            DrararaPay.setPaymentDomain(result.getAppPayPlatFormUrl());
            Logger2.writeFileAsync("设置支付平台地址："+result.getAppPayPlatFormUrl());
        }
        Logger2.writeFileAsync(result.toString());

        dismissProgress();
        Intent intent = new Intent(activity, IndexActivity.class);
        if (!TextUtils.isEmpty(shortcutTarget)) {
            intent.putExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA, shortcutTarget);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailure(String type, int errorCode, String message) {
        dismissProgress();
        if ("0".equals(type)) {
            showToastMessage(message);
        } else if ("1".equals(type)) {
            // 显示验证码登录的控件
            if (sendCodeCount >= 1) {
                verificationLayout.setVisibility(View.VISIBLE);
                sendCodeLayout.setVisibility(View.VISIBLE);
            } else {
                verificationLayout.setVisibility(View.INVISIBLE);
                if (isValidPhone(phoneWidget.getPhone())) {
                    sendCodeWidget.setSendEnabled(true);
                } else {
                    sendCodeWidget.setSendEnabled(false);
                }
            }
            titleView.getRightText().setVisibility(View.GONE);
            thirdLoginLayout.setVisibility(View.GONE);
            if (loginState == 1) {
                loginState = 2;
                pwdLoginLayout.setVisibility(View.GONE);
                if (sendCodeCount >= 1) {
                    verificationLayout.setVisibility(View.VISIBLE);
                } else {
                    verificationCodeWidget.setVisibility(View.INVISIBLE);
                    verificationLayout.setVisibility(View.INVISIBLE);
                }
                sendCodeLayout.setVisibility(View.VISIBLE);
                if (isValidPhone(phoneWidget.getPhone())) {
                    sendCodeWidget.setSendEnabled(true);
                } else {
                    sendCodeWidget.setSendEnabled(false);
                }
                if (showVoiceCode) {
                    voiceCodeLayout.setVisibility(View.VISIBLE);
                }

            }
            if (socialUser != null) {
                usernameText.setText("Hi，" + socialUser.getName() + "，欢迎来到云帆学苑，请关联手机号");
                usernameText.setVisibility(View.VISIBLE);
                // Skipped once the activity is finishing, so the image load does not start against
                // an activity being torn down.
                if (!isFinishing()) {
                    ImageLoader.load(activity, socialUser.getIconUrl()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatarView);
                }
            }
        } else if ("2".equals(type)) {
            // 弹出注销并关联的确认对话框
            showConfirmDialog(1, message, "注销并关联");
        } else if ("3".equals(type)) {
            // 跳转选择学校
            if (registType == 1) {
                Register_SelectSchool1Activity.startSelectSchool(this, 920);
            } else if (registType == 2) {
                Register_SelectSchool1Activity.startSelectSchool(this, 950);
            }
        } else if ("6".equals(type)) {
            // 验证码错误
            showToastMessage("手机号或验证码不正确");
            // Kept on the activity so helper classes can read the last code error.
            activity.verifyErrorCode = errorCode;
            verificationCodeWidget.clearCode();

            // The code boxes were just cleared, so the number pad is reopened and the view
            // scrolled down for re-entry.
            numberKeyboard.setVisibility(View.VISIBLE);
            scrollToView(scrollView, loginScrollContent);
        } else if ("4".equals(type)) {
            // 手机号未注册，提示注册
            showConfirmDialog(2, "该手机号还没注册云帆学苑，是否立即注册？", "注册");
        } else if ("5".equals(type)) {
            // 记录账号密码登录失败次数，第3次时提示使用验证码登录
            failCount++;
            // Compared with ==, so failures 1 and 2 give a toast, failure 3 gives the dialog, and
            // failure 4 and later give toasts again.
            if (failCount == 3) {
                if (dialog == null) {
                    dialog = new MyDialog(activity);
                }
                // Not cancelable, so the user has to pick one of the two buttons.
                dialog.setCancelable(false);
                dialog.setDividerLineVisible(true);
                dialog.setContent("使用验证码进行登录？");
                dialog.setTitleCentered(true);
                dialog.setPositiveButton("取消", new LoginFailDismissClickListener(this));
                dialog.setNegativeButton("使用验证码", new AccountLoginSwitchClickListener(this));
                dialog.show();
            } else {
                showToastMessage("用户名或密码错误");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        NetThreadPool.clearPool();
    }

    @Override
    public void onPhoneRequired() {
        showToastMessage("网络连接异常请重试");
        resetLoginState();
    }

    @Override
    public void onSchoolRequired() {
        resetLoginState();
    }

    @Override
    public void onRegisterRequired() {
        showToastMessage("服务器异常请重试");
        resetLoginState();
    }

    /**
     * Goes through runOnUiThread so that LoginManager callbacks arriving on other threads can
     * still touch views.
     */
    public void resetLoginState() {
        runOnUiThread(new LoginCheckRunnable(this));
    }

    /**
     * Toggles between state 2 (code) and state 1 (password), and does nothing for any other state.
     * Going to password enables login only when both the phone and the trimmed password are
     * non-empty. Going to code enables send for a valid phone, then codeSentType overrides that: 1
     * keeps send disabled while a countdown may be running, even for a valid phone.
     */
    final void switchLoginMode() {
        if (loginState == 2) {
            //验证码登录变帐号密码登录
            loginState = 1;
            pwdLoginLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(phoneWidget.getPhone()) || TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
            verificationLayout.setVisibility(View.GONE);
            sendCodeLayout.setVisibility(View.GONE);
            voiceCodeLayout.setVisibility(View.GONE);
        } else if (loginState == 1) {
            //账号密码登录变验证码登录
            if (isValidPhone(phoneWidget.getPhone())) {
                sendCodeWidget.setSendEnabled(true);
            }
            loginState = 2;
            pwdLoginLayout.setVisibility(View.GONE);
            if (sendCodeCount >= 1) {
                verificationLayout.setVisibility(View.VISIBLE);
                if (!verificationCodeWidget.isCodeEmpty()) {
                    verificationCodeWidget.clearCode();
                }
                if (showVoiceCode) {
                    voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // No code has been sent yet, so focus moves to the phone field. The code area is
                // INVISIBLE, not GONE, so the layout does not jump when it appears.
                phoneWidget.getEditText().requestFocus();
                verificationLayout.setVisibility(View.INVISIBLE);
                voiceCodeLayout.setVisibility(View.GONE);
            }
            sendCodeLayout.setVisibility(View.VISIBLE);
            if (codeSentType == 1) {
                sendCodeWidget.setSendEnabled(false);
            } else if (codeSentType == 2) {
                sendCodeWidget.setSendEnabled(true);
            }
        }
    }

    final void toggleKeyboard() {
        //切换系统键盘的显示状态
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard: it shows the keyboard if hidden and hides it if shown, with
        // HIDE_NOT_ALWAYS as the hide flag.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reuses the shared dialog. The negative "设置" button goes to OpenSettingsClickListener, and
     * the positive one only dismisses.
     */
    final void showNetworkError() {
        if (dialog == null) {
            dialog = new MyDialog(this);
        }
        dialog.setCancelable(true);
        dialog.setDividerLineVisible(true);
        dialog.setContent("网络未连接，请先连接网络");
        dialog.setTitleCentered(true);
        dialog.setPositiveButton("取消", new DismissDialogClickListener(this));
        dialog.setNegativeButton("设置", new OpenSettingsClickListener(this));
        dialog.show();
    }

    /**
     * 使用手机号和验证码登录
     *
     * @param phone
     */
    public void loginByPhoneCode(String phone, String password, String schoolId) {
        if (!TextUtils.isEmpty(phone) && !"".equals(phone) && phone.length() == 13 && phone.startsWith("1")
                && !TextUtils.isEmpty(password)) {
            String phoneNumber = normalizePhone(phone);
            if (!"".equals(phoneNumber)) {
                loginBusiness.loginWithSms(phoneNumber, password, schoolId);
            }
        } else {
            // 手机号码不正确
            dismissProgress();
            showToastMessage("请输入正确手机号");
        }
    }

    /**
     * Shows a bubble with the last social account name beside the icon of that provider. It runs
     * only while the bubble frame is not visible and when both saved values are non-empty. The
     * value from getSessionId is matched against the same codes onClick assigns: "7", "6", "5" and
     * "13".
     */
    public void showThirdNameTip() {
        if (thirdFrame.getVisibility() != View.VISIBLE) {
            String loginType = loginBusiness.getSessionId();
            String name = loginBusiness.getSavedUserId();
            if (!"".equals(loginType) && !"".equals(name)) {
                ImageView ivIcon = null;
                if ("7".equals(loginType)) {
                    ivIcon = qqIcon;
                } else if ("6".equals(loginType)) {
                    ivIcon = sinaIcon;
                } else if ("5".equals(loginType)) {
                    ivIcon = wxIcon;
                } else if ("13".equals(loginType)) {
                    ivIcon = xiaomiIcon;
                }
                thirdNameLeft.setText(name);
                thirdNameRight.setText(name);
                thirdFrame.setVisibility(View.VISIBLE);
                // The bubble's position comes from the icon's on-screen center. Example: icon at
                // x=300 with width 100 gives centerX 350. If maign_37dp is 111 px, the left
                // bubble's left margin is 239. On a 1080-pixel display, the right bubble's right
                // margin is 1080-350-111=619.
                int[] iconLocation = new int[2];
                ivIcon.getLocationOnScreen(iconLocation);
                int centerX = iconLocation[0] + ivIcon.getMeasuredWidth() / 2;// 图标中间距离屏幕x轴坐标
                int centerNew = centerX - activity.getResources().getDimensionPixelSize(R.dimen.maign_37dp);
                Logger2.verbose("---third-- x = " + iconLocation[0], new Object[0]);
                // Only code "13" uses the right-aligned bubble, measured from the right screen
                // edge; every other code uses the left-aligned one.
                if ("13".equals(loginType)) {
                    thirdLayoutRight.setVisibility(View.VISIBLE);
                    int measuredWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getWidth() - centerX
                            - activity.getResources().getDimensionPixelSize(R.dimen.maign_37dp);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = measuredWidth;
                    thirdLayoutRight.setLayoutParams(layoutParams);
                } else {
                    thirdLayoutLeft.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = centerNew;
                    thirdLayoutLeft.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the frame's space, so the login form does not shift.
     */
    public void hideThirdLayout() {
        if (thirdFrame.getVisibility() != View.INVISIBLE) {
            thirdFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any exception while checking, for example a security exception, is reported as false.
     */
    public boolean fileExists(String strFile) {
        boolean aRet = false;
        try {
            File aFile = new File(strFile);
            if (aFile.exists()) {
                aRet = true;
            }
        } catch (Exception e) {
            aRet = false;
        }
        return aRet;
    }

    /**
     * Needs loginBusiness already created, because it reads the saved login type. The title's
     * right text always names the mode the user can switch to. State 1 pre-fills the saved phone.
     * State 3 also pre-fills it, enables send, and is then stored as 2, so the rest of the code
     * only ever sees 1 or 2.
     */
    private void initViews() {
        loginLayout = (LinearLayout) findView(R.id.loginlayout);

        titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.getTitleBar().setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
        titleView.getBackButton().setVisibility(View.GONE);
        titleView.getTitleText().setVisibility(View.VISIBLE);
        titleView.getRightImage().setVisibility(View.GONE);
        titleView.getRightText().setVisibility(View.VISIBLE);
        // A default of -1 tells an absent extra apart from MODE_CLOSABLE.
        int type = getIntent().getIntExtra(OPEN_MODE_KEY, -1);
        if (type == MODE_CLOSABLE) {
            titleView.getCloseButton().setVisibility(View.VISIBLE);
        } else if (type == -1) {
            titleView.getCloseButton().setVisibility(View.GONE);
        }

        thirdLayout = (LinearLayout) findView(R.id.thrid_layout);
        loginFrame = (FrameLayout) findView(R.id.login_framelayout);
        avatarView = (MarkImageView) findView(R.id.my_pic);
        scrollView = (ScrollView) findView(R.id.scrollview);
        loginScrollContent = (LinearLayout) findView(R.id.layout_logion_scrool);
        pwdLayout = (LinearLayout) findView(R.id.ll_pwd_layout);
        pwdLoginLayout = (LinearLayout) findView(R.id.ll_pwd_login);
        passwordEdit = (EditText) findView(R.id.etPwd);
        phoneWidget = (EditPhoneWidget) findView(R.id.edit_phoneview);
        phoneWidget.setListener(phoneListener);
        verificationLayout = (LinearLayout) findView(R.id.layout_verificationcodeview);
        verificationCodeWidget = (VerificationCodeWidget) findView(R.id.verificationcodeview);
        verificationCodeWidget.setVerificationCodeListener(verificationListener);
        sendCodeLayout = (LinearLayout) findView(R.id.layout_send_validationcode);
        sendCodeWidget = (SendValidationCodeWidget) findView(R.id.send_validationcode);
        voiceCodeText = (TextView) findView(R.id.tv_voicecode2);
        voiceCodeLayout = (LinearLayout) findView(R.id.ll_voicecode);
        loginButton = (TextView) findView(R.id.bt_login);
        usernameText = (TextView) findView(R.id.tv_username);
        thirdLoginLayout = (LinearLayout) findView(R.id.landPage_thirdLogin);
        qqIcon = (ImageView) findView(R.id.landPage_thirdLogin_QQ);
        sinaIcon = (ImageView) findView(R.id.landPage_thirdLogin_Sina);
        wxIcon = (ImageView) findView(R.id.landPage_thirdLogin_WX);
        xiaomiIcon = (ImageView) findView(R.id.landPage_thirdLogin_XM);
        thirdLayoutLeft = (LinearLayout) findView(R.id.third_layout_left);
        thirdNameLeft = (TextView) findView(R.id.third_name_left);
        thirdLayoutRight = (LinearLayout) findView(R.id.third_layout_right);
        thirdNameRight = (TextView) findView(R.id.third_name_right);
        thirdFrame = (FrameLayout) findView(R.id.third_framlayout);
        agreementText = (TextView) findView(R.id.tv_xieyi);
        agreementText.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        sendCodeWidget.setSendClickListener(this);
        voiceCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        wxIcon.setOnClickListener(this);
        xiaomiIcon.setOnClickListener(this);
        // The number pad's id comes from the payment library's R class, not the app's.
        numberKeyboard = (NumberKeyBoardWidget) findView(net.drarara.pay.R.id.number_keyboard);
        numberKeyboard.setKeyBoardListener(keyboardListener);
        // The fourth social icon is shown only on MIUI.
        if (!XiaomiAuth.isMiui()) {
            //如果不是miui系统，移除小米登录
            xiaomiIcon.setVisibility(View.GONE);
        }

        // 读取上次的登录方式
        loginState = loginBusiness.getSavedLoginType();
        if (loginState == 2) {
            // 验证码登录
            pwdLoginLayout.setVisibility(View.GONE);
            titleView.getRightText().setText("帐号密码登录");
        } else if (loginState == 1) {
            // 帐号密码登录
            titleView.getRightText().setText("验证码登录");
            pwdLoginLayout.setVisibility(View.VISIBLE);
            verificationLayout.setVisibility(View.GONE);
            sendCodeLayout.setVisibility(View.GONE);
            voiceCodeLayout.setVisibility(View.GONE);
            String phoneNumber = getApplicationPreference().getLoginName();
            if (!"".equals(phoneNumber)) {
                phoneWidget.setPhone(phoneNumber);
                phoneWidget.setClearButtonVisible(true);
                // The 200 ms delay gives the layout time to settle before LoginFocusRunnable moves
                // focus.
                new Handler().postDelayed(new LoginFocusRunnable(this), 200);
            }
        } else if (loginState == 3) {
            // 验证码登录，填入上次的手机号
            titleView.getRightText().setText("帐号密码登录");
            pwdLoginLayout.setVisibility(View.GONE);
            String phoneNumber = getApplicationPreference().getLoginName();
            if (!"".equals(phoneNumber)) {
                phoneWidget.setPhone(phoneNumber);
                phoneWidget.setClearButtonVisible(true);
                sendCodeWidget.setSendEnabled(true);
                new Handler().postDelayed(new FocusInputRunnable(this, phoneNumber), 200);
            }
            loginState = 2;

        }
    }

    /**
     * Both listeners point at this activity, so every LoginManager result arrives in the callbacks
     * above.
     */
    private void initBusiness() {
        loginBusiness = new LoginManager();
        loginBusiness.setVerifyCodeListener((LoginManager.VerifyCodeListener) this);
        loginBusiness.setLoginListener((LoginManager.LoginListener) this);
    }

    /**
     * The loading dialog is shown before authorization starts. authType goes into the callback so
     * the result can be sent to the server with the right provider code.
     */
    private void thirdLogin(Authenticator authenticator, final String authType) {
        showLoadingDialog();
        authenticator.authorize(new LoginSocialAuthCallback(this, authType));
    }

    private EditPhoneWidget.PhoneInputListener phoneListener = new LoginPhoneListener(this);

    public NumberKeyBoardWidget.KeyBoardListener keyboardListener = new NumberKeyBoardListener(this);

    /**
     * Created lazily on first use and reused afterwards. Back can cancel it, but touches outside
     * cannot.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(LoginAndRegistActivity.this, "", "正在登录...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissProgress() {
        // Skips dismissal once the activity is finishing, and when the dialog was never created or
        // is not showing.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    MarkImageView avatarView;

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token would do here, since they all share this activity's window;
        // passwordEdit is simply used as that view.
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    EditText passwordEdit;

    /**
     * Must run after initViews, because every listener is attached to a view that initViews looks
     * up.
     */
    private void bindListeners() {

        titleView.getCloseButton()
                .setOnClickListener(new FinishActivityClickListener(this));
        titleView.getRightText()
                .setOnClickListener(new LoginModeSwitchClickListener(this));
        loginFrame.addOnLayoutChangeListener(new LayoutChangeListener(this));
        passwordEdit.setOnFocusChangeListener(new VerificationCodeFocusListener(this));

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setOnClickListener(new VerificationCodeSendClickListener(this));
        phoneWidget.getEditText().setOnClickListener(new VerificationLoginClickListener(this));
        loginScrollContent.setOnClickListener(new LoginHideClickListener(this));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basebusiness_activity_login_and_regist);
        setSwipeBackEnable(false);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenThird = screenHeight / 3;
        activity = this;
        showVoiceCode = getApplicationPreference().isShowVoice();
        initBusiness();
        initViews();
        bindListeners();
        if (getIntent().hasExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA)) {
            shortcutTarget = getIntent().getStringExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA);
        }
    }

    /**
     * 数字键盘显示时，返回键先关闭数字键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (numberKeyboard.getVisibility() == View.VISIBLE) {
            numberKeyboard.setVisibility(View.GONE);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Checks run in order: empty phone, phone format, then empty trimmed password. Only after all
     * three pass are the loading dialog shown and the spaces stripped from the phone.
     */
    private void doLogin() {
        String password = passwordEdit.getText().toString().trim();
        String phone = phoneWidget.getPhone();
        if (StringUtils.isBlank(phone)) {
            showToastMessage("请输入登录帐号");
        } else if (!isValidPhone(phone)) {
            showToastMessage("请输入正确的手机号");
        } else if (StringUtils.isBlank(password)) {
            showToastMessage("请输入登录密码");
        } else {
            showLoadingDialog();
            loginBusiness.loginWithPassword(normalizePhone(phone), password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:
                // Opens the user agreement in the in-app web view.
                WXWebViewActivity.openUrl(activity, "云帆学苑用户协议", "http://m.campus.example/h5/html/agreement.html");
                break;
            case R.id.loginlayout:
                hideKeyboard();
                numberKeyboard.setVisibility(View.GONE);
                break;
            case R.id.tv_voicecode2:
                //验证码登录下面的语音验证码按钮
                if (!"".equals(phoneWidget.getPhone())) {
                    String phone = extractPhone(phoneWidget.getPhone());
                    if (!"".equals(phone)) {
                        // 第二个参数2表示语音验证码
                        loginBusiness.requestVerificationCode(phone, 2, null);
                    } else {
                        showToastMessage("请输入正确手机号");
                    }
                } else {
                    showToastMessage("请输入正确手机号");
                }
                break;
            case R.id.bt_login:
                // Without a network, the settings dialog is shown and no login is tried.
                if (!isNetworkAvailable(activity)) {
                    showNetworkError();
                } else {
                    hideKeyboard();
                    numberKeyboard.setVisibility(View.GONE);
                    doLogin();
                }
                break;
            case R.id.landPage_thirdLogin_QQ:
                // thirdPartyType is set before authorization because later steps read it,
                // including the 950 school result that binds the social account. Each provider
                // code matches the icon mapping in showThirdNameTip.
                thirdPartyType = "7";
                thirdLogin(AuthFactory.createQqAuth(this), thirdPartyType);
                BehaviorAnalysisUtil.trackThirdLogin(this, "QQ");
                break;
            case R.id.landPage_thirdLogin_Sina:
                thirdPartyType = "6";
                thirdLogin(AuthFactory.createSinaAuth(this), thirdPartyType);
                BehaviorAnalysisUtil.trackThirdLogin(this, "SINA");
                break;
            case R.id.landPage_thirdLogin_WX:
                thirdPartyType = "5";
                thirdLogin(AuthFactory.createWeChatAuth(this), thirdPartyType);
                BehaviorAnalysisUtil.trackThirdLogin(this, "WEIXIN");
                break;
            case R.id.landPage_thirdLogin_XM:
                thirdPartyType = "13";
                thirdLogin(AuthFactory.createXiaomiAuth(this), thirdPartyType);
                BehaviorAnalysisUtil.trackThirdLogin(this, "XIOAMI");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // Runs on every resume, including the return from school selection or a social
        // authorization screen, after 500 ms.
        handler.postDelayed(new LoginDelayRunnable(this), 500);
    }

}
