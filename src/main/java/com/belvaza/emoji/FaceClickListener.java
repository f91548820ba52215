/*
 * On a click, passes the view to the layout's external click listener, switches to the keyboard
 * through showKeyboard and then fires the layout's action listener, each listener only when set.
 */
package com.belvaza.emoji;

import android.view.View;

class FaceClickListener implements View.OnClickListener {

	final FaceRelativeLayout layout;

	FaceClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.externalClickListener != null) {
			layout.externalClickListener.onClick(v);
		}

		layout.showKeyboard();
		if (layout.actionListener != null) {
			layout.actionListener.onAction();
		}
	}

}
