/*
 * Keeps a custom input panel in step with the soft keyboard. The constructor sizes the content
 * view to the usable window height, registers a KeyboardLayoutListener on the decor view, and
 * installs click listeners on the switch button and edit text. Those three listeners read and
 * write the package-visible fields panel, keyboardHeight, previousKeyboardHeight, userToggled and
 * keyboardVisible, which are the state they share. Static helpers report status bar height,
 * navigation bar height and window flags used in sizing.
 */
package com.belvaza.basebusiness.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belvaza.utils.Logger2;

public class EmojiKeyboardHelper {
    Activity activity;
    View panel;
    View editText;
    private View switchButton;
    OnKeyboardStateListener listener;
    /**
     * Default used until the layout listener measures a keyboard; only a positive measured height
     * replaces it.
     */
    int keyboardHeight = 500;
    /**
     * Height seen on the previous layout pass, 0 while the keyboard is hidden; a change is what
     * triggers panel updates.
     */
    int previousKeyboardHeight = 0;
    /**
     * Set by the switch button so the next keyboard-hide pass leaves the panel showing; the layout
     * listener clears it.
     */
    boolean userToggled = false;
    boolean keyboardVisible;

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean isKeyboardVisible);
    }

    public EmojiKeyboardHelper(Activity activity, View contentView, View panel, View editText, View switchButton) {
        this.activity = activity;
        // getPanelHeight reads this.activity, so activity has to be assigned before this call.
        int panelHeight = getPanelHeight();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams == null) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, panelHeight));
        } else {
            layoutParams.height = panelHeight;
            contentView.requestLayout();
        }

        this.panel = panel;
        this.editText = editText;
        this.switchButton = switchButton;

        // The layout and click listeners read panel and editText, so these fields are assigned
        // before the listeners are registered.
        addLayoutListener();

        this.switchButton.setOnClickListener(new PanelToggleClickListener(this));

        editText.setOnClickListener(new PanelHideClickListener(this));
    }

    private void addLayoutListener() {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));
    }

    final int getScreenHeight() {
        WindowManager windowManager = this.activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftKey;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, and in that case the default
        // is no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasSoftKey = resources.getBoolean(id);
        } else {
            hasSoftKey = false;
        }
        // the qemu.hw.mainkeys system property overrides the resource value
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // SystemProperties is reached by reflection; if the lookup fails, the exception is
            // printed and the resource-based answer is kept.
            String mHasNavigationBar = (String) systemPropertiesClass.getMethod("get", new Class[]{String.class}).invoke(systemPropertiesClass, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(mHasNavigationBar)) {
                hasSoftKey = false;
            } else if ("0".equals(mHasNavigationBar)) {
                hasSoftKey = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug("SoftKeyTranslucentHelper", "NavigationBar is " + hasSoftKey);
        return hasSoftKey;
    }

    private int getPanelHeight() {
        int screenHeight = getScreenHeight();
        // If any of the three window checks holds, the full screen height is used; otherwise the
        // status bar is subtracted, e.g. 1920 - 72 = 1848.
        if (isFullScreen(this.activity) || isTranslucent(this.activity) || isFullScreenUi(this.activity)) {
            return screenHeight;
        }
        return screenHeight - getStatusBarHeight(this.activity);
    }

    private static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object instance = clazz.newInstance();
            // Reads the resource id of the internal dimen by reflection and then resolves it to
            // pixels; any failure returns 0, so no status bar height is subtracted.
            height = Integer.parseInt(clazz.getField("status_bar_height").get(instance).toString());
            height = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    @TargetApi(19)
    public static boolean isTranslucent(Activity activity) {
        // The flag test runs only on API 19 and later; older versions return false.
        return Build.VERSION.SDK_INT >= 19 && (activity.getWindow().getAttributes().flags & 0x4000000) != 0;
    }

    @TargetApi(17)
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        if (hasNavigationBar(activity)) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int heightPixels = dm.heightPixels;
            // Compares the app-area height with the real display height; a positive gap, e.g. 1920
            // - 1794 = 126, becomes the bar height, otherwise 0.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            if (dm.heightPixels > heightPixels) {
                navigationBarHeight = dm.heightPixels - heightPixels;
            }
        }
        return navigationBarHeight;
    }

    public void showKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    public void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & 0x400) != 0;
    }

    public boolean isFullScreenUi(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & 0x400) != 0;
    }
}
