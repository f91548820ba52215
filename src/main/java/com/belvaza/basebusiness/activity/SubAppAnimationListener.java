/*
 * Animation listener for the sub-app screen that finishes the activity when the animation ends.
 * Start and repeat events are ignored.
 */
package com.belvaza.basebusiness.activity;

import android.view.animation.Animation;

class SubAppAnimationListener implements Animation.AnimationListener {

	private final SubAppActivity activity;

	SubAppAnimationListener(SubAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
