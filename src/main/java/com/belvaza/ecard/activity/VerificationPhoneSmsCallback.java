/*
 * Updates the verification page after a bind code request succeeds; failures only show a toast.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.ecard.charge.EcardPreferences;

class VerificationPhoneSmsCallback implements LoginManager.VerifyCodeListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneSmsCallback(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onVerifyCodeSent(int codeType) {
		if (codeType == 1) {
			activity.showToast("短信已发送，请注意查收。");
		}
		// retryCount grows with every successful send. Once it passes 1, for example on the second
		// send when it starts from 0, the voice option appears and is remembered in
		// EcardPreferences.
		activity.retryCount++;
		if (activity.retryCount > 1) {
			activity.voiceCodeLayout.setVisibility(View.VISIBLE);
			EcardPreferences.getInstance().setShowVoice(true);
		}
		// When virtualCardEnabled is set, the voice option is shown on every send.
		if (activity.virtualCardEnabled) {
			activity.voiceCodeLayout.setVisibility(View.VISIBLE);
		}
		// 发送短信验证码时重置发送按钮
		if (codeType == 1) {
			activity.initSendCodeButton();
		}
		// A partly typed code is cleared, while a full code is kept.
		if (!activity.codeWidget.isCodeFilled()) {
			activity.codeWidget.clearCode();
		}
	}

	@Override
	public void onVerifyCodeFailed(String message) {
		activity.showToast(message);
	}

	@Override
	public void onVerifyCodeRetry() {
		activity.showToast("网络连接异常请重试");
	}

	@Override
	public void onVerifyCodeCancel() {
		activity.showToast("服务器异常请重试");
	}
}
