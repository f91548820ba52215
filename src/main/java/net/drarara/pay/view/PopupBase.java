/*
 * Wraps a focusable PopupWindow whose content comes from createContentView. Subclasses must call
 * init before setWidth, show, dismiss or isShowing, since all of these use popupWindow, which is
 * null until then.
 */
package net.drarara.pay.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：子类在 createContentView 中建内容，init 后即可 show
 */
public abstract class PopupBase {

	protected PopupWindow popupWindow;

	protected abstract View createContentView();

	protected void init() {
		popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable, together with outside touchability, lets touches
		// outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void setWidth(int width) {
		popupWindow.setWidth(width);
	}

	/** 在 anchor 下方弹出 */
	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}
}
