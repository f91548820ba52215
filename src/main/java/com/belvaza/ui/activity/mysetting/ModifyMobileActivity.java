/*
 * Handles the second step of changing the phone number: the user enters a new number and a
 * verification code, can ask for the code by SMS or by voice call, and then submits both.
 * Submitting sends GRZL011ReqData to ModifyMobileCallback along with the submitted number.
 * saveMobile writes a number into the stored user info and broadcasts ACTION_MODIFIED_MOBILE.
 * canRequestCaptcha and countdown are shared between click handling and CountdownThread, which
 * counts down once per second and posts TIMER_MESSAGE to a CountdownHandler bound to this
 * activity. A RESULT_OK from any child activity closes this screen with RESULT_OK.
 */
package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.hce.R;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.NewMobileSendSMSReqData;
import com.belvaza.rest.entities.my.NewMobileSendVoiceReqData;
import com.belvaza.rest.entities.profile.GRZL011ReqData;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 修改手机号：填写新手机号
 */
public class ModifyMobileActivity extends AppBaseActivity implements View.OnClickListener {

	private Button submitButton;

	/**
	 * These fields are package-private so the handler and the inner thread in this package can
	 * read and change them.
	 */
	TextView captchaTimerText;

	private EditText captchaEdit;

	/**
	 * The timer text only requests a code while this is true. The setup hook sets it true, and
	 * every tick of CountdownThread sets it false.
	 */
	boolean canRequestCaptcha;

	/**
	 * This holds the seconds left. The loop stops at 0, so a run starting from 90 posts 90
	 * messages over about 90 seconds. A thread started again would exit at once unless this is
	 * reset.
	 */
	int countdown = 90;

	/**
	 * The lint warning about a leaking anonymous Handler is suppressed; the handler is a named
	 * class that is given this activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler timerHandler = new CountdownHandler(this);

	private EditText newMobileEdit;

	private TextView toCaptchaText;

	private LinearLayout voiceCaptchaLayout;
	private LinearLayout toVoiceCaptchaLayout;



	/**
	 * This picks the code type for the timer text. It starts false, so that text sends an SMS
	 * unless something sets it.
	 */
	private boolean useVoice = false;

	private static final int TIMER_MESSAGE = 1;

	public static final String ACTION_MODIFIED_MOBILE = "MODIFIED_MOBILE_NUMBER";

	private void bindViews() {
		submitButton = getViewById(R.id.btnSubmit);
		// Ids come from two R classes: the imported one for the submit button and the fully
		// qualified one for every other view.
		captchaTimerText = getViewById(com.drarara.qhus.R.id.tv_captcha_timer);
		captchaEdit = getViewById(com.drarara.qhus.R.id.et_captcha);

		submitButton.setOnClickListener(this);
		captchaTimerText.setOnClickListener(this);
		
		newMobileEdit = getViewById(com.drarara.qhus.R.id.edit_newmobile);

		toCaptchaText = getViewById(com.drarara.qhus.R.id.tv_to_captcha);
		toCaptchaText.setOnClickListener(this);
		toVoiceCaptchaLayout = getViewById(com.drarara.qhus.R.id.llToYuYinCaptcha);
		// The entry for requesting a voice code starts visible, and the voice-code layout starts
		// hidden.
		toVoiceCaptchaLayout.setVisibility(View.VISIBLE);
		voiceCaptchaLayout = getViewById(com.drarara.qhus.R.id.llYuYinCaptcha);
		voiceCaptchaLayout.setVisibility(View.GONE);
	}

	/**
	 * The updated user info is saved before the broadcast, so receivers that read preferences see
	 * the new number.
	 */
	final void saveMobile(String mobile) {
		ApplicationPreference appPreference = getApplicationPreference();
		LoginUserResult userInfo = appPreference.getUserInfo();
		userInfo.setMobile(mobile);
		appPreference.setUserInfo(userInfo);
		Intent intent = new Intent();
		intent.setAction(ACTION_MODIFIED_MOBILE);
		sendBroadcast(intent);
	}

	private void submitModify(String captcha, String mobile) {

		GRZL011ReqData reqData = new GRZL011ReqData();
		reqData.setCaptcha(captcha);
		reqData.setMobile(mobile);

		// The callback gets the number that was submitted, not a later reading of the edit field.
		requestRemoteText(reqData, this, new ModifyMobileCallback(this, mobile));

	}

	final void clearLoginState() {
		getApplicationPreference().clearSession();
	}

	/**
	 * The thread changes no views itself: each tick only updates the shared fields and sends
	 * TIMER_MESSAGE to the handler.
	 */
	class CountdownThread extends Thread {
		public void run() {
			while (countdown > 0) {
				canRequestCaptcha = false;
				countdown--;
				timerHandler.sendEmptyMessage(TIMER_MESSAGE);
				try {
					// An interrupt is only printed, and the loop carries on, so interrupting the
					// thread does not end the countdown.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendSmsCaptcha() {
		NewMobileSendSMSReqData requetData = new NewMobileSendSMSReqData();
		// The raw text of the field is sent with no format check.
		requetData.setMobile(newMobileEdit.getText().toString());
		if (requetData != null) {
			requestRemoteText(requetData, this, new SendSmsCallback(this));
		}
	}

	private void sendVoiceCaptcha() {
		NewMobileSendVoiceReqData requestData = new NewMobileSendVoiceReqData();
		requestData.setMobile(newMobileEdit.getText().toString());
		if (requestData != null) {
			requestRemoteText(requestData, this, new CallPhoneCallback(this));
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any child result of RESULT_OK, whatever the request code, ends this step and passes
		// RESULT_OK up.
		if (resultCode == RESULT_OK) {
		    setResult(RESULT_OK);
			finish();
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The code is checked before the number, so only the first missing field produces a toast.
		case R.id.btnSubmit:
			String captcha = captchaEdit.getText().toString();
			if (TextUtils.isEmpty(captcha)) {
				showToastMessage(com.drarara.qhus.R.string.regist_please_input_checkcode);
				return;
			}
			String mobile = newMobileEdit.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				showToastMessage("请输入新的手机号");
				return;
			}
			submitModify(captcha, mobile);
			break;
		case com.drarara.qhus.R.id.tv_captcha_timer:
			if (TextUtils.isEmpty(newMobileEdit.getText().toString())) {
				showToastMessage("请输入新的手机号");
				return;
			}
			// The empty-number check runs before the wait check, so a missing number is reported
			// first.
			if (!canRequestCaptcha) {
				showToastMessage("请稍等");
				return;
			}
			if (useVoice) {
				sendVoiceCaptcha();
			} else {
				sendSmsCaptcha();
			}
			break;
		case com.drarara.qhus.R.id.tv_to_captcha:
			// This requests a voice code directly, without the empty-number or canRequestCaptcha
			// checks used by the timer text.
			sendVoiceCaptcha();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate() {
		bindViews();
		setTitleMessage("修改手机号");
		captchaTimerText.setText("获取验证码");
		// This enables the first code request; the countdown then blocks further requests.
		canRequestCaptcha = true;
	}

	@Override
	protected int setContentViewId() {
		return com.drarara.qhus.R.layout.message_my_newmobile;
	}

}
