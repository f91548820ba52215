package com.belvaza.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The type Base popup.
 */
public abstract class BasePopup {

    /**
     * The Popup window.
     */
    protected PopupWindow popupWindow;

    /**
     * Init popup.
     */
    protected void initPopup() {
        // Subclasses must call initPopup before the size setters, which otherwise throw on null.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Create content view.
     *
     * @return the view
     */
    protected abstract View createContentView();

    /**
     * Sets popup height.
     *
     * @param height the height
     */
    public void setPopupHeight(int height) {
        popupWindow.setHeight(height);
    }

    /**
     * Sets popup width.
     *
     * @param width the width
     */
    public void setPopupWidth(int width) {
        popupWindow.setWidth(width);
    }

    /**
     * Show below.
     *
     * @param view the view
     */
    public void showBelow(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        // Safe to call repeatedly or before the popup exists.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
