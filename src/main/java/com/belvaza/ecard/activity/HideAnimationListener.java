package com.belvaza.ecard.activity;

import android.view.animation.Animation;

/**
 * 背景渐隐动画：结束后关闭支付页面
 */
final class HideAnimationListener implements Animation.AnimationListener {

	final EcardChargePaywayActivity activity;

	HideAnimationListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
