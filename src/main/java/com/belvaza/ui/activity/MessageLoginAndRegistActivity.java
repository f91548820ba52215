/*
 * Runs the code-entry step shared by five flows, chosen by the KEY_TYPE extra: SMS login,
 * registration, card unbinding, verifying the old mobile, and binding a new mobile. onCreate runs
 * initViews, which starts a 90-second countdown thread, and then initFromIntent, which reads type,
 * phone, password and school id from the extras. The send control and the voice link call sendSms
 * or sendVoice, which pick the request class that matches type. The submit button sends the
 * entered code through the request that matches type. Responses go to task classes built with this
 * activity. showBindSuccessDialog, updateLocalMobile and goToIndex are non-private, so code
 * outside this class such as those tasks can call them.
 */
package com.belvaza.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.ecard.UnbindByYzmEcardReqData;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginSendSMSReqData;
import com.belvaza.rest.entities.login.LoginSendVoiceReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.login.UnbindSendSMSReqData;
import com.belvaza.rest.entities.login.UnbindSendVoiceReqData;
import com.belvaza.rest.entities.my.BindMobileSendSMSReqData;
import com.belvaza.rest.entities.my.BindMobileSendVoiceReqData;
import com.belvaza.rest.entities.my.OldMobileSendSMSReqData;
import com.belvaza.rest.entities.my.OldMobileSendVoiceReqData;
import com.belvaza.rest.entities.profile.GRZL010ReqData;
import com.belvaza.rest.entities.profile.GRZL012ReqData;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistSendVoiceReqData;
import com.belvaza.rest.entities.regist.RegistUserReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 手机短信登录界面,可根据不同的类型区分是登录还是注册
 */
public class MessageLoginAndRegistActivity extends AppBaseActivity implements View.OnClickListener
{
    public static final String TAG = MessageLoginAndRegistActivity.class.getSimpleName();

    /**
     * These values are compared with the KEY_TYPE extra. Any other value, including the default
     * -1, leaves the title unset, and sends and submits then do nothing.
     */
    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_REGIST = 2;

    public static final int TYPE_UNBIND = 3;

    /**
     * 修改手机号提交老手机号码的验证码
     */
    public static final int TYPE_OLD_MOBILE = 4;

    /**
     * 绑定手机号，提交新手机号的验证码
     */
    public static final int TYPE_BIND_MOBILE = 5;

    /**
     * Extra keys read by initFromIntent. Each one is optional and is applied only when present.
     */
    public static final String KEY_PHONE_NUMBER = "BUNDLE_KEY_PHONENUMBER";

    public static final String KEY_PASSWORD = "BUNDLE_KEY_PASSWORD";

    public static final String KEY_SCHOOL_ID = "BUNDLE_KEY_SCHOOL_ID";

    public static final String KEY_TYPE = "BUNDLE_KEY_TYPE";

    // 倒计时的消息
    private static final int MSG_COUNTDOWN = 1;

    @Override
    protected int setContentViewId()
    {
        return R.layout.message_login_regist;
    }

    /**
     * 绑定成功或者修改手机号码成功的对话框
     */
    MyDialog bindSuccessDialog;

    Button submitButton;

    private TextView phoneView;

    TextView sendCodeView;

    private EditText codeEdit;

    /**
     * 用来做定时器的类
     */
    class CountdownThread extends Thread
    {
        @Override
        public void run()
        {
            // Each pass clears canSend, decrements countdownSeconds, posts one MSG_COUNTDOWN and
            // sleeps a second. Starting from 90, this posts 90 messages, the last carrying 0, and
            // ends after about 90 seconds. If the count is already 0, the loop does not run and
            // canSend is left unchanged.
            while (countdownSeconds > 0)
            {
                canSend = false;
                countdownSeconds--;
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged and the loop carries on with the next decrement,
                    // so interrupting the thread does not end the countdown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Package-visible, like canSend. CountdownThread decrements it once per second on its own
     * thread.
     */
    int countdownSeconds = 90;

    /**
     * 是否可以发送验证码 false 显示等待
     */
    boolean canSend;

    String phone;

    private String password;

    private String schoolId;

    /**
     * Stays -1 until initFromIntent reads KEY_TYPE. It selects the request in sendSms, sendVoice
     * and the submit branch of onClick.
     */
    private int type = -1;

    /**
     * 定时器的更新Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new RegistCountdownHandler(this);

    /**
     * 是否重置为语音验证码
     */
    private boolean isVoiceCaptcha = false;

    /**
     * 转为语音验证码的控件
     */
    private TextView toVoiceCaptchaView;

    /**
     * 包住显示的视图
     */
    private LinearLayout voiceSwitchLayout;

    private LinearLayout voiceCaptchaLayout;

    private void initViews()
    {
        submitButton = (Button) getViewById(R.id.regist_message_login);
        phoneView = (TextView) getViewById(R.id.regist_message_phoneNumber);
        sendCodeView = (TextView) getViewById(R.id.regist_message_send);
        codeEdit = (EditText) getViewById(R.id.regist_message_edittext);

        submitButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        // The send control starts disabled.
        sendCodeView.setEnabled(false);

        // The countdown starts as soon as the views exist, before initFromIntent has read type or
        // phone.
        CountdownThread ct = new CountdownThread();
        ct.start();

        //转为语音验证码的视图
        toVoiceCaptchaView = (TextView) getViewById(R.id.tv_to_captcha);
        toVoiceCaptchaView.setOnClickListener(this);
        voiceSwitchLayout = (LinearLayout) getViewById(R.id.llToYuYinCaptcha);
        // The switch-to-voice row starts visible and the voice captcha row starts hidden.
        voiceSwitchLayout.setVisibility(View.VISIBLE);
        voiceCaptchaLayout = (LinearLayout) getViewById(R.id.llYuYinCaptcha);
        voiceCaptchaLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that returns RESULT_OK sends the user to the index
        // screen. Other result codes are ignored.
        if (resultCode == RESULT_OK)
        {
            goToIndex();
        }
    }

    /**
     * 解绑校园卡
     * @param captcha 验证码
     */
    private void unbindByCaptcha(String captcha)
    {
        // Only the captcha goes into this request, with no phone number. BindCardTask handles the
        // response.
        UnbindByYzmEcardReqData requestData = new UnbindByYzmEcardReqData();
        requestData.setCaptcha(captcha);
        requestRemoteText(requestData, this, new BindCardTask(this));
    }

    /**
     * 根据不同的来源发送验证码
     */
    private void sendSms()
    {
        RequestData requestData = null;
        // Every branch builds a different SMS request class but sets only the mobile. For example,
        // TYPE_UNBIND builds UnbindSendSMSReqData for the phone taken from the intent.
        if (type == TYPE_LOGIN)
        {
            LoginSendSMSReqData loginRequest = new LoginSendSMSReqData();
            loginRequest.setMobile(phone);
            requestData = loginRequest;
        }
        else if (type == TYPE_REGIST)
        {
            RegistSendSMSReqData registRequest = new RegistSendSMSReqData();
            registRequest.setMobile(phone);
            requestData = registRequest;
        }
        else if (type == TYPE_UNBIND)
        {
            UnbindSendSMSReqData unbindRequest = new UnbindSendSMSReqData();
            unbindRequest.setMobile(phone);
            requestData = unbindRequest;
        }
        else if (type == TYPE_OLD_MOBILE)
        {
            OldMobileSendSMSReqData oldMobileSendReq = new OldMobileSendSMSReqData();
            oldMobileSendReq.setMobile(phone);
            requestData = oldMobileSendReq;
        }
        else if (type == TYPE_BIND_MOBILE)
        {
            BindMobileSendSMSReqData bindmobileSmsReq = new BindMobileSendSMSReqData();
            bindmobileSmsReq.setMobile(phone);
            requestData = bindmobileSmsReq;
        }

        // requestData is still null for an unrecognised type, and then no request is sent.
        if (requestData != null)
        {
            // ResendSmsTask handles the response for all five SMS request types.
            requestRemoteText(requestData, this, new ResendSmsTask(this));
        }

    }

    /**
     * 验证老手机号码是否合法的请求
     * @param captcha 验证码
     */
    private void verifyOldMobile(String captcha)
    {
        GRZL010ReqData requestData = new GRZL010ReqData();
        requestData.setCaptcha(captcha);
        // Only the captcha goes into this request. ModifyMobileTask handles the response.
        requestRemoteText(requestData, this, new ModifyMobileTask(this));
    }

    /**
     * 发送语音验证码
     */
    private void sendVoice()
    {
        // Mirrors sendSms using the voice request classes. VoiceCallTask handles the response for
        // each type.
        RequestData requestData = null;
        if (type == TYPE_LOGIN)
        {
            LoginSendVoiceReqData loginRequest = new LoginSendVoiceReqData();
            loginRequest.setMobile(phone);
            requestData = loginRequest;
        }
        else if (type == TYPE_REGIST)
        {
            RegistSendVoiceReqData registRequest = new RegistSendVoiceReqData();
            registRequest.setMobile(phone);
            requestData = registRequest;
        }
        else if (type == TYPE_UNBIND)
        {
            UnbindSendVoiceReqData unbindRequest = new UnbindSendVoiceReqData();
            unbindRequest.setMobile(phone);
            requestData = unbindRequest;
        }
        else if (type == TYPE_OLD_MOBILE)
        {
            OldMobileSendVoiceReqData oldMobileSendReq = new OldMobileSendVoiceReqData();
            oldMobileSendReq.setMobile(phone);
            requestData = oldMobileSendReq;
        }
        else if (type == TYPE_BIND_MOBILE)
        {
            BindMobileSendVoiceReqData bindmobileSmsReq = new BindMobileSendVoiceReqData();
            bindmobileSmsReq.setMobile(phone);
            requestData = bindmobileSmsReq;
        }

        if (requestData != null)
        {
            requestRemoteText(requestData, this, new VoiceCallTask(this));
        }
    }

    private void bindMobile(String captcha)
    {
        // Sends the code together with the phone and the password from the intent. password is
        // null when KEY_PASSWORD was absent. RegistFinishTask handles the response.
        GRZL012ReqData requestData = new GRZL012ReqData();
        requestData.setCaptcha(captcha);
        requestData.setMobile(phone);
        requestData.setPassword(password);
        requestRemoteText(requestData, this, new RegistFinishTask(this));
    }

 

    /**
     * 根据前个页面传递过来的值初始化视图
     */
    private void initFromIntent()
    {
        Intent intent = getIntent();
        // With no extras nothing is read, so type stays -1 and phone stays null.
        if (intent.getExtras() != null)
        {
            if (intent.getExtras().containsKey(KEY_TYPE))
            {
                // getIntExtra falls back to -1 when no int is stored under the key.
                type = intent.getIntExtra(KEY_TYPE, -1);
                if (type == TYPE_LOGIN)
                {
                    setTitleMessage(getString(R.string.message_login));
                }
                else if (type == TYPE_REGIST)
                {
                    setTitleMessage(getString(R.string.regist_title_message));
                }
                else if (type == TYPE_UNBIND)
                {
                    setTitleMessage("验证码解绑校园卡");
                }
                else if (type == MessageLoginAndRegistActivity.TYPE_OLD_MOBILE)
                {
                    setTitleMessage("修改手机号");
                    // Only the old-mobile and bind-mobile types relabel the submit button. That
                    // needs submitButton to be assigned already by initViews.
                    submitButton.setText("下一步");

                }
                else if (type == MessageLoginAndRegistActivity.TYPE_BIND_MOBILE)
                {

                    setTitleMessage("绑定手机号");
                    submitButton.setText("完成");
                }
            }

            if (intent.getExtras().containsKey(KEY_PHONE_NUMBER))
            {
                phone = intent.getStringExtra(KEY_PHONE_NUMBER);
                phoneView.setText(phone);
            }

            if (intent.getExtras().containsKey(KEY_PASSWORD))
            {
                password = intent.getStringExtra(KEY_PASSWORD);
            }
            if (intent.getExtras().containsKey(KEY_SCHOOL_ID))
            {
                schoolId = intent.getStringExtra(KEY_SCHOOL_ID);
            }
        }
    }

    @Override
    protected void onCreate()
    {
        // initViews must come first, because initFromIntent writes to submitButton and phoneView,
        // which initViews assigns.
        initViews();
        initFromIntent();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The voice link sends a voice code at once without checking canSend, unlike the send
            // control below.
            case R.id.tv_to_captcha:
            {
                // 发送语音验证码
                sendVoice();
                break;
            }
            case R.id.regist_message_send:
            {
                // If canSend is false, the user only gets a wait toast. If it is true,
                // isVoiceCaptcha decides between a voice and an SMS resend.
                if (canSend)
                {
                    if (isVoiceCaptcha)
                    {
                        sendVoice();
                    }
                    else
                    {
                        sendSms();
                    }
                }
                else
                {
                    showToastMessage("请稍等");
                }
            }
                break;
            case R.id.regist_message_login:
            {
                // The code is neither trimmed nor checked for length. Only empty text is rejected
                // with a toast.
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code))
                {
                    showToastMessage(R.string.regist_please_input_checkcode);
                }
                else
                {
                    // An unrecognised type makes the tap do nothing after the empty check.
                    if (type == TYPE_LOGIN)
                    {
                        loginBySms(code);
                    }
                    else if (type == TYPE_REGIST)
                    {
                        registUser(code);
                    }
                    else if (type == TYPE_UNBIND)
                    {
                        // 解绑验证码
                        unbindByCaptcha(code);
                    }
                    else if (type == TYPE_OLD_MOBILE)
                    {
                        // 验证用户旧手机号码
                        verifyOldMobile(code);
                    }
                    else if (type == TYPE_BIND_MOBILE)
                    {
                        bindMobile(code);
                    }
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 执行注册
     */
    private void registUser(String smscode)
    {
        // Registration sends phone, password, school id and the code. Password and school id are
        // null if their extras were absent.
        RegistUserReqData requestData = new RegistUserReqData();
        requestData.setMobile(phone);
        requestData.setPassword(password);
        requestData.setCustomId(schoolId);
        requestData.setSms(smscode);
        // Registration and SMS login both use loginCallback, a LoginTask created with this
        // activity.
        requestRemoteText(requestData, this, loginCallback);
    }

    /**
     * 请求短信登录
     * @param code 验证码
     */
    private void loginBySms(String code)
    {
        LoginReqData requestData = new LoginReqData();
        // Type "2" with the phone as user name and an SMS code. The password screen sends type "1"
        // with a password instead.
        requestData.setType("2");
        requestData.setUserName(phone);
        requestData.setSms(code);
        requestRemoteText(requestData, this, loginCallback);
    }

    /**
     * 显示绑定成功对话框
     */
    final void showBindSuccessDialog()
    {
        // Built once. The OK listener and the dismiss listener are attached only at creation, and
        // later calls just show the same dialog again.
        if (bindSuccessDialog == null)
        {
            bindSuccessDialog = new MyDialog(this);
            bindSuccessDialog.setMainBackground(com.belvaza.zbar.R.color.transparent);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_bindmobile_success, null);
            bindSuccessDialog.setCustomView(contentView);
            bindSuccessDialog.setContentDividerVisible(false);
            Button okButton = (Button) contentView.findViewById(R.id.btnOk);
            okButton.setOnClickListener(new MessageDismissListener(this));

            // Any dismissal, from the OK button or otherwise, goes through
            // FinishOnDismissListener, which is given this activity.
            bindSuccessDialog.setOnDismissListener(new FinishOnDismissListener(this));
        }

        bindSuccessDialog.show();
    }

    /**
     * 修改本地保存的用户手机号码
     */
    final void updateLocalMobile()
    {

        ApplicationPreference ap = getApplicationPreference();
        // The stored user info must be non-null. It is changed in place, with the new phone and
        // the bound flag, and then written back.
        LoginUserResult userInfo = ap.getUserInfo();
        userInfo.setMobile(phone);
        userInfo.setBindMobile(true);
        ap.setUserInfo(userInfo);

        // The broadcast carries only the action MODIFIED_MOBILE_NUMBER and no extras, so receivers
        // must read the new number from the stored user info.
        Intent broadcastIntent = new Intent("MODIFIED_MOBILE_NUMBER");
        sendBroadcast(broadcastIntent);
    }

    protected void goToIndex()
    {
        // clearActivitiesFromStack runs first. Then IndexActivity starts and this screen finishes.
        clearActivitiesFromStack();
        AppUtils.startActivityOfClass(this, IndexActivity.class);
        finish();
    }

    /**
     * 登录或者注册请求的回调
     */
    private BaseProgressCallback<LoginUserResult> loginCallback = new LoginTask(this);
}
