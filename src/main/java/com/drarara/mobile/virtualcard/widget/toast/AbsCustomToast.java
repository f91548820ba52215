/*
 * Shows a subclass-supplied view as a floating toast-type window through WindowManager and removes
 * it after a delay, without the platform Toast. The constructor resolves the application context,
 * a Handler and the window manager, then calls init. init asks the subclass for its view and fills
 * centered, non-focusable, non-touchable window parameters. show attaches the view on the first
 * call; while it is still attached, later calls only restart the hide timer.
 */
package com.drarara.mobile.virtualcard.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public abstract class AbsCustomToast implements InterfaceToast {
    private View mView;

    private final Object lock = new Object();

    private View mNewView;

    private Runnable mHideRunnable = new Runnable() {
        public void run() {
            hideView();
        }
    };

    protected int mDuration = -1;

    protected Context mContext;

    protected Handler mHandler;

    protected WindowManager mWindowManager;

    protected LayoutParams mLayoutParams;

    public AbsCustomToast(Context context) {
        // Stores the application context, so the toast keeps no reference to the passed activity.
        mContext = context.getApplicationContext();
        // Handler() binds to the looper of the constructing thread, so build this on a thread with
        // a Looper. The hide then runs on that thread.
        mHandler = new Handler();
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new LayoutParams();

        // init runs inside this super constructor, before subclass field initializers. A subclass
        // field assigned in getView must not have an initializer, or the initializer would
        // overwrite it.
        init();
    }

    final void hideView() {
        // The null check makes repeated hides harmless.
        if (mView != null) {
            mWindowManager.removeView(mView);
            mView = null;
        }
    }

    private void showView() {
        try {
            if (mView == null) {
                // mNewView is built once in init, so every show reuses the same view.
                mView = mNewView;
                mWindowManager.addView(mView, mLayoutParams);
            } else {
                // Already attached: the pending hide is cancelled, so the timer counts from this
                // call.
                mHandler.removeCallbacks(mHideRunnable);
                mView.requestLayout();
            }
            // The default -1 gives LENGTH_SHORT, 2000 ms. After setDuration(3500) the view is
            // removed 3500 ms after the last show.
            mHandler.postDelayed(mHideRunnable, mDuration == -1 ? LENGTH_SHORT : mDuration);
        } catch (Exception e) {
            // Failures from addView are printed and swallowed, so show never throws to the caller.
            e.printStackTrace();
        }
    }

    protected int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.0 gives 20.0 +
        // 0.5 = 20.5, which truncates to 20.
        return (int) (dpValue * scale + 0.5f);
    }

    /***
     * 子类填充View
     */
    protected abstract View getView();

    protected void init() {
        mNewView = getView();

        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Touches pass through the window and it takes no focus, while the screen stays on during
        // display.
        mLayoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE;

        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // A toast window type, added directly through WindowManager.
        mLayoutParams.type = LayoutParams.TYPE_TOAST;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setLocation(int gravity, int x, int y, int animations) {
        // Besides storing placement and animation, this immediately shows the toast.
        mLayoutParams.gravity = gravity;
        mLayoutParams.windowAnimations = animations;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        show();
    }

    public void setText(int resId) {
        // Resolves the string, then defers to the subclass's setText(String).
        setText(mContext.getResources().getString(resId));
    }

    public void show() {
        // Serializes concurrent show calls on one toast.
        synchronized (lock) {
            showView();
        }
    }
}
