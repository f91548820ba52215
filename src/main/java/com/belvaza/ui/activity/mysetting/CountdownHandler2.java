/*
 * Applies countdown ticks on ModifyPwdByCaptchaActivity by writing countdownSeconds into the
 * captcha timer text.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.drarara.qhus.R;

/**
 * 倒计时信息接收句柄.
 * @Title CountdownHandler2
 */
class CountdownHandler2 extends Handler {
	
	final ModifyPwdByCaptchaActivity activity;

	CountdownHandler2(ModifyPwdByCaptchaActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages whose what value is not 1 are ignored.
		if(msg.what == 1){
			// 更新倒计时数据
			activity.captchaTimerText.setText(activity.countdownSeconds + "");
			// Zero replaces the digit just written, so 3, 2 and 1 show as digits and 0 shows the
			// resend label. At that point the view is re-enabled and captchaReady is set.
			if(activity.countdownSeconds == 0){
				activity.captchaTimerText.setText(activity.getString(R.string.regist_message_resend));
				activity.captchaTimerText.setEnabled(true);
				activity.captchaReady = true;
			}
		}
	}
}
