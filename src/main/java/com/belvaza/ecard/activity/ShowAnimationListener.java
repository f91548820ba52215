package com.belvaza.ecard.activity;

import android.view.animation.Animation;

/**
 * 背景渐显动画的监听
 */
final class ShowAnimationListener implements Animation.AnimationListener {

	final EcardChargePaywayActivity activity;

	ShowAnimationListener(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 面板已由 showPageIn 设为可见，渐显结束后无需再处理
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
