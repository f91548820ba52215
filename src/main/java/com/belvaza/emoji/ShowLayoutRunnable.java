/*
 * When run, makes the face layout visible and then calls its notifyVisibility, in that order.
 */
package com.belvaza.emoji;

import android.view.View;

class ShowLayoutRunnable implements Runnable {

	final FaceRelativeLayout layout;

	ShowLayoutRunnable(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setVisibility(View.VISIBLE);
		layout.notifyVisibility();
	}

}
