/*
 * Base activity that adds the SwipeBackLayout swipe-to-close gesture through
 * SwipeBackActivityHelper. onCreate builds the helper, makes the scrim transparent, paints the
 * window background and attaches the swipe and scroll listeners. onPostCreate then completes the
 * helper's setup. Methods that reach the layout through getSwipeBackLayout need onCreate to have
 * run first.
 */
package com.belvaza.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.utils.Logger2;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Activity 的基类，需要滑动返回功能的Activity都需要集成这个类
 */

public class WXSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    /**
     * This stays null until onCreate, which is why findViewById checks it.
     */
    private SwipeBackActivityHelper mHelper;
    int mWindowBackgroudColor;//window背景颜色
    private boolean isEnableSwipeBack = true;
    
    /**
     * finish reads this together with isEnableSwipeBack; nothing in this class assigns it.
     */
    boolean isSwipeBack;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the activity's own hierarchy are looked up through the helper.
        if (v == null && mHelper != null) {
            return mHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public void finish() {
        super.finish();
        // The no-op animations replace the default exit transition only when both flags are true.
        if (isEnableSwipeBack && isSwipeBack) {
            overridePendingTransition(R.anim.no_anim_enter, R.anim.no_anim_exit);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mHelper.getSwipeBackLayout().setScrimColor(0);//将半透明阴影设置为完全透明
        
        mWindowBackgroudColor = getResources().getColor(R.color.window_bg);
        getWindow().getDecorView().setBackgroundColor(mWindowBackgroudColor);
        
        mHelper.getSwipeBackLayout().addSwipeListener(new WXSwipeBackListener(this));//设置滑动监听
        mHelper.getSwipeBackLayout().setScrollListener(new WXSwipeBackScrollListener(this));//设置滚动监听
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This must follow super.onPostCreate, and it relies on mHelper having been created in
        // onCreate.
        mHelper.onPostCreate();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 滑动返回关闭Activity
     */
    @Override
    public void scrollToFinishActivity() {
        Logger2.debug("---滑动返回关闭activity----");
        // The activity is made translucent before the layout scrolls away, so the screen below can
        // show through.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
    
    /**
     * 设置右滑返回功能是否开启
     * @param enable 是否开启
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        // The flag also decides whether finish swaps in the no-op animations.
        this.isEnableSwipeBack = enable;
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
