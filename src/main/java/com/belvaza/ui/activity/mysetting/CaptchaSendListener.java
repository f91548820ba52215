/*
 * Receives the outcomes of a verification-code request for ModifyPwdByCaptchaActivity. When a code
 * is sent, it restarts the activity's countdown; every other outcome only shows a toast.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.basebusiness.business.LoginManager;

class CaptchaSendListener implements LoginManager.VerifyCodeListener {
	final ModifyPwdByCaptchaActivity activity;

    CaptchaSendListener(ModifyPwdByCaptchaActivity _activity){
		this.activity = _activity;
	}
    
	@Override
	public void onVerifyCodeSent(int response) {
		activity.showToastMessage("");
		// The counter is set before the thread starts, so counting begins at 90. The view stays
		// disabled until CountdownHandler2 sees zero.
		activity.countdownSeconds = 90;
		activity.captchaTimerText.setEnabled(false);
		activity.new CountdownThread().start();
	}

	@Override
	public void onVerifyCodeFailed(String msg) {
		activity.showToastMessage(msg);
	}

	@Override
	public void onVerifyCodeRetry() {
		activity.showToastMessage("");
	}

	@Override
	public void onVerifyCodeCancel() {
		activity.showToastMessage("");
	}

}
