/*
 * A full-screen popup window that shows a list of MenuBean items through PopupAdapter and drops
 * down below an anchor view while the host activity's window is dimmed. The main constructor
 * stores the activity, the items and the click listener and inflates the popup layout. initWidget
 * then wires up the list, and setPopup sets the content, size, focus, tap-outside handling and a
 * dismiss listener. show() lowers the activity window's alpha to 0.8, and the dismiss listener
 * sets it back to 1.0. The Context constructor sets none of these fields.
 */
package com.drarara.mobile.virtualcard.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.bean.MenuBean;
import com.drarara.mobile.virtualcard.widget.dialog.PopupAdapter;

import java.util.List;

public class TopMiddlePopup extends PopupWindow {
    private ListView myLv;
    private Activity mActivity;
    private View myMenuView;
    private int myWidth, myHeight;
    private LayoutInflater inflater = null;
    private PopupAdapter adapter;
    private List<MenuBean> myItems;// 数据源
    private AdapterView.OnItemClickListener myOnItemClickListener;
    Window mWindow;// 窗口

    public TopMiddlePopup(Context context) {
    }

    public TopMiddlePopup(Activity mActivity,
                          int width, int height, AdapterView.OnItemClickListener onItemClickListener,
                          List<MenuBean> items) {
        // 获取窗口对象及参数对象以修改对话框的布局设置
        this.mWindow = mActivity.getWindow();
        this.inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent. It only becomes the window's content later, in
        // setPopup.
        this.myMenuView = inflater.inflate(R.layout.sdk_virtal_card_popup_top,
                null);
        this.mActivity = mActivity;
        this.myItems = items;
        this.myOnItemClickListener = onItemClickListener;
        this.myWidth = width;
        this.myHeight = height;
        System.out.println("--myWidth--:" + myWidth + "--myHeight--:"
                + myHeight + "");
        // The order matters: initWidget needs myMenuView, myItems and the listener already
        // assigned, and the touch handler added in setPopup reads popupLL, which initWidget
        // assigns.
        initWidget();
        setPopup();
    }

    LinearLayout popupLL;

    private void initWidget() {
        popupLL = (LinearLayout) myMenuView
                .findViewById(R.id.popup_layout_sdk_virtual_card);
        // listview
        myLv = (ListView) myMenuView
                .findViewById(R.id.popup_lv_sdk_virtual_card);
        myLv.setOnItemClickListener(myOnItemClickListener);
        // 初始化数据适配器
        adapter = new PopupAdapter(mActivity, myItems);
        myLv.setAdapter(adapter);
    }

    private void setPopup() {
        this.setContentView(myMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus from the activity window, so it receives key events
        // such as back.
        this.setFocusable(true);// 让PopView得到该Wndow的焦点
        // 点击列表以外区域时关闭
        myMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These bounds are relative to popupLL's parent, while the event coordinates are
                // relative to myMenuView, the view this listener is attached to.
                int topPopupHeight = popupLL.getTop();
                int hei = popupLL.getBottom();
                int leftPopupW = popupLL.getLeft();
                int rightPopupW = popupLL.getRight();
                System.out.println("--popupLL 坐标--top:" + topPopupHeight + "--height:"
                        + hei + "--left:" + leftPopupW + "--right:" + rightPopupW);
                int y = (int) event.getY();
                int x = (int) event.getX();
                System.out.println("---点击位置--x:" + x + " --y:" + y);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The popup closes only on ACTION_UP, and only below the list's bottom or to
                    // its left or right; the area above its top is not checked. For example, with
                    // bottom 600, left 0 and right 1080, a release at y 900 closes it, but one at
                    // y 300 and x 500 does not.
                    if (y > hei || x < leftPopupW || x > rightPopupW) {
                        System.out.println("---点击位置在列表下方--");
                        TopMiddlePopup.this.dismiss();
                    }
                }
                // Returning true for every event consumes it, including the DOWN that precedes the
                // UP checked above.
                return true;
            }
        });
        // 当 PopView dismiss 时消除透明窗口
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs however the popup is closed, so it always undoes the dimming applied
                // in show().
                WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = 1.0f;
                mWindow.setAttributes(params);
            }
        });
    }

    /**
     * 获取系统状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status bar height dimen by name. getIdentifier returns 0 when no
        // such resource exists, and that case falls through to return 0.
        int resourceId = mActivity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 显示 PopView
     *
     * @param anchorView
     */
    public void show(View anchorView) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // mWindow is the activity's window, so this dims the whole screen behind the popup, not
        // the popup itself.
        params.alpha = 0.8f; // 0.0-1.0
        mWindow.setAttributes(params);
        // 实现在某个控件的正下方显示
        showAsDropDown(anchorView, 0, 0);
    }
}
