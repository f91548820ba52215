/*
 * CountDownTimer that passes the remaining milliseconds of each tick to its CountdownButton and
 * calls the optional finish listener when time runs out.
 */
package com.belvaza.splashscreen.view;

import android.os.CountDownTimer;

/**
 * 计时器回调.
 */
class CountdownTicker extends CountDownTimer {

	final CountdownButton button;
	final CountdownButton.OnFinishListener finishListener;

	CountdownTicker(CountdownButton countdownButton, long millisInFuture, long countDownInterval, CountdownButton.OnFinishListener onFinishListener) {
		super(millisInFuture, countDownInterval);
		this.button = countdownButton;

		this.finishListener = onFinishListener;
	}

	@Override
	public void onFinish() {
		// With a null listener, the end of the countdown does nothing.
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.updateCountdown(millisUntilFinished);
	}

}
