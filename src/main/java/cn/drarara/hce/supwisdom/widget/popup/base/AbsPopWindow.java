/*
 * Wraps an Android PopupWindow sized to its content, which subclasses supply through
 * getContentView when their constructor calls init. show anchors the window below a view, and
 * dismiss closes it only while it is showing.
 */
package cn.drarara.hce.supwisdom.widget.popup.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class AbsPopWindow {
    protected PopupWindow mPopupWindow;

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    protected abstract View getContentView();

    /**
     * init must run before setHeight or setWidth, which use mPopupWindow without a null check.
     * Until then, show and dismiss simply do nothing.
     */
    protected void init() {
        mPopupWindow = new PopupWindow(getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true); // 取得焦点
        mPopupWindow.setOutsideTouchable(true); // 注意这里如果为false ，点击外部 及popupwindow不会消
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public void show(View view) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view);
        }
    }
}
