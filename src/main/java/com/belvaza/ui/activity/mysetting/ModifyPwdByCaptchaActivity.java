/*
 * Lets the logged-in user set a new login password with a verification code sent to the mobile
 * number in the shared LoginUserResult bean. onCreate reads that bean, requests an SMS code at
 * once, then binds the views. Submitting checks the code and a 6 to 12 character password, then
 * sends a SetPasswordReq. Its callback calls onPasswordChangeSuccess, which clears user data,
 * drops the token and logs out. CountdownThread counts countdownSeconds down once per second and
 * posts to timerHandler, while captchaReady decides whether tapping the timer text may request a
 * new code.
 */
package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.hce.R;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.PasswordSendVoiceReqData;
import com.belvaza.setting.model.SetPasswordReq;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.LogoutHelper;

/**
 * Both the submit flow and the resend flow go through the single onClick switch below, keyed on
 * the clicked view's id.
 */
public class ModifyPwdByCaptchaActivity extends AppBaseActivity implements View.OnClickListener
{
    private Button submitButton;
    private EditText passwordEdit;
    private LinearLayout sawPasswordLayout;
    private ImageView sawPasswordIcon;
    private boolean passwordVisible;
    private LinearLayout voiceCaptchaLayout;
    private LinearLayout voiceCaptchaHintLayout;
    private EditText captchaEdit;
    private TextView phoneNumberText;
    /**
     * captchaTimerText, captchaReady and countdownSeconds are package-visible so that
     * CountdownThread and the helper handler and callback classes built with this activity can
     * share them.
     */
    TextView captchaTimerText;
    boolean captchaReady;
    /**
     * Seconds left before a new code may be requested. Each CountdownThread pass lowers it by one,
     * so from 90 the loop runs 90 times, about 90 seconds.
     */
    int countdownSeconds = 90;
    private LoginManager captchaRequester;
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new CountdownHandler2(this);
    private TextView toCaptchaText;
    private LoginUserResult loginUser;
    /**
     * Chooses which request a tap on the timer text sends again: a voice code when true, an SMS
     * code when false.
     */
    private boolean useVoiceCaptcha = false;

    @Override
    protected void onCreate()
    {
        // Must come first, because both requestCaptcha and initViews read the mobile number from
        // loginUser.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        // The SMS code is requested as soon as the screen opens, before any view is bound.
        requestCaptcha();
        initViews();
        this.setTitleMessage("修改登录密码");
    }

    private void initViews()
    {
        submitButton = (Button) getViewById(R.id.btnSubmit);
        phoneNumberText = (TextView) getViewById(com.drarara.qhus.R.id.mTextView_PhoneNumber);
        phoneNumberText.setText("验证码已发送到您的手机   " + loginUser.getMobile());
        captchaTimerText = (TextView) getViewById(com.drarara.qhus.R.id.tv_captcha_timer);
        captchaEdit = (EditText) getViewById(com.drarara.qhus.R.id.et_captcha);
        submitButton.setOnClickListener(this);
        captchaTimerText.setOnClickListener(this);
        // The timer text starts disabled. Even once it is enabled, onClick still refuses to resend
        // until captchaReady is true.
        captchaTimerText.setEnabled(false);
        passwordEdit = (EditText) getViewById(com.drarara.qhus.R.id.edit_password);
        sawPasswordLayout = (LinearLayout) getViewById(com.drarara.qhus.R.id.ll_saw_password);
        sawPasswordIcon = (ImageView) getViewById(com.drarara.qhus.R.id.btnSawPassword);
        sawPasswordLayout.setOnClickListener(this);
        toCaptchaText = (TextView) getViewById(com.drarara.qhus.R.id.tv_to_captcha);
        toCaptchaText.setOnClickListener(this);
        voiceCaptchaLayout = (LinearLayout) getViewById(com.drarara.qhus.R.id.llToYuYinCaptcha);
        // The entry for switching to a voice code is shown and its hint row is hidden at start.
        voiceCaptchaLayout.setVisibility(View.VISIBLE);
        voiceCaptchaHintLayout = (LinearLayout) getViewById(com.drarara.qhus.R.id.llYuYinCaptcha);
        voiceCaptchaHintLayout.setVisibility(View.GONE);
    }

    /**
     * 修改密码
     */
    private void submitNewPassword(String captcha, String newPassword)
    {
        // The request carries only the typed code and the new password. The outcome is handled by
        // CaptchaModifyCallback, built with this activity.
        SetPasswordReq setPasReq = new SetPasswordReq();
        setPasReq.setAuthcode(captcha);
        setPasReq.setNewpwd(newPassword);
        requestRemoteText(setPasReq, this, new CaptchaModifyCallback(this));
    }

    /**
     * 密码修改成功执行的方法
     */
    final void onPasswordChangeSuccess()
    {
        // 重置用户信息
        UserDataManager.clear();
        // Package-visible so the change callback can call it. The order is: clear cached user
        // data, show a toast, finish this screen, exit the app's other screens, null the stored
        // token, then log out through LogoutHelper.
        showToastMessage("密码修改成功！请重新登录");
        this.finishActivity();
        cleanAndExitApp();
        getApplicationPreference().setToken(null);
        LogoutHelper logoutHelper = new LogoutHelper(this);
        logoutHelper.logout();
    }

    /**
     * 获取验证码
     */
    private void requestCaptcha()
    {
        // A new LoginManager is made on every request, including each resend, and captchaRequester
        // keeps the newest one.
        captchaRequester = new LoginManager();
        String phoneNum = loginUser.getMobile();
        // Sends the user's mobile number with a fixed type of 1 and the scene tag
        // "updateDefaultPwd". CaptchaSendListener, attached next, receives the outcome.
        captchaRequester.requestVerificationCode(phoneNum, 1, "updateDefaultPwd");
        captchaRequester.setVerifyCodeListener(new CaptchaSendListener(this));
    }

    /**
     * 获取语音验证码
     */
    private void requestVoiceCaptcha()
    {
        // The voice-code request carries only the mobile number. Its response goes to
        // CallInProgressCallback.
        PasswordSendVoiceReqData data = new PasswordSendVoiceReqData();
        data.setMobile(loginUser.getMobile());
        if (data != null)
        {
            requestRemoteText(data, this, new CallInProgressCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only resultCode is checked, not requestCode. Any child screen returning RESULT_OK passes
        // OK on to this screen's caller and closes this screen, and other result codes are
        // ignored.
        switch (resultCode)
        {
        case Activity.RESULT_OK:

            setResult(Activity.RESULT_OK);
            finish();
            break;
        }
    }

    /**
     * Runs off the UI thread and touches views only through timerHandler messages. It marks a
     * resend as not ready on every tick.
     */
    class CountdownThread extends Thread
    {
        public void run()
        {
            // The loop ends once countdownSeconds reaches 0. If the value is already 0 when the
            // thread starts, no messages are sent.
            while (countdownSeconds > 0)
            {
                captchaReady = false;
                countdownSeconds--;
                timerHandler.sendEmptyMessage(1);
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only printed. The loop keeps going, so interrupting does not
                    // stop the countdown.
                    e.printStackTrace();
                }
            }

        }
    }

    private static final int REQUEST_CODE = 1;

    @Override
    protected int setContentViewId()
    {
        return com.drarara.qhus.R.layout.message_modify_loginpwd;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case com.drarara.qhus.R.id.tv_to_captcha:
        //语音验证码
            requestVoiceCaptcha();
            break;
        case R.id.btnSubmit:
            // Checks run in order and stop at the first failure: empty code, then blank password,
            // then length.
            String captcha = captchaEdit.getText().toString();
            if (TextUtils.isEmpty(captcha))
            {
                showToastMessage(com.drarara.qhus.R.string.regist_please_input_checkcode);
                return;
            }
            if (StringUtils.isBlank(passwordEdit.getText().toString()))
            {
                passwordEdit.requestFocus();
                showToastMessage("密码为空，请重新输入");
                return;
            }
            //判断密码长度
            if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 12)
            {
                passwordEdit.requestFocus();
                showToastMessage("密码长度不能小于6或大于12！");
                return;
            }
            submitNewPassword(captcha, passwordEdit.getText().toString());
            break;
        case com.drarara.qhus.R.id.tv_captcha_timer:
            // While captchaReady is false, a tap only shows a "please wait" toast and nothing is
            // sent.
            if (!captchaReady)
            {
                showToastMessage("请稍等");
                return;
            }
            // A resend uses the same channel that useVoiceCaptcha selects.
            if (useVoiceCaptcha)
            {
                requestVoiceCaptcha();
            }
            else
            {
                requestCaptcha();
            }
            break;
        case com.drarara.qhus.R.id.ll_saw_password:
            if (!passwordVisible)
            {
                // Switches between plain text and masked input, and swaps the eye icon to match
                // passwordVisible.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
                sawPasswordIcon.setImageResource(com.drarara.qhus.R.drawable.icon_input_see_light);
            }
            else
            {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
                sawPasswordIcon.setImageResource(com.drarara.qhus.R.drawable.icon_input_see_dark);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            Selection.setSelection(passwordEdit.getEditableText(), passwordEdit.getEditableText().length());
            break;
        }
    }

}
