/*
 * Mirrors the emoji panel's visibility on the host activity. While the panel is visible, the face
 * button shows the keyboard icon and swipe-back is off. When the panel is hidden, the emoji icon
 * returns and swipe-back is on. faceButton must be set.
 */
package com.belvaza.emoji;

import com.drarara.qhus.R;

class VisibilityIconListener implements FaceRelativeLayout.VisibilityListener {
	final EmojiInputActivity activity;
	VisibilityIconListener(EmojiInputActivity activity){
		this.activity = activity;
	}
	@Override
	public void onVisibilityChanged(boolean visible) {
		if(visible){
			activity.faceButton.setImageResource(R.drawable.icon_keyboard);
			activity.setSwipeBackEnable(false);
		}else{
			activity.faceButton.setImageResource(R.drawable.icon_bottom_baremoj);
			activity.setSwipeBackEnable(true);
		}
	}
}
