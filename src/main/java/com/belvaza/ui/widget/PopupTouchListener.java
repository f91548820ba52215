/*
 * Touch interceptor for BasePopupWindow. An ACTION_OUTSIDE event dismisses the popup and is
 * consumed; every other event returns false, so the popup handles it normally.
 */
package com.belvaza.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePopupWindow owner;

	PopupTouchListener(BasePopupWindow o) {
		this.owner = o;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.owner.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
