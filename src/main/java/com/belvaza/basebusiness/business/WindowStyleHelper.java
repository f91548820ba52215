package com.belvaza.basebusiness.business;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window style of the start screen: full screen, the picture reaching under the status bar.
 */
public class WindowStyleHelper {

    public static void applyWindowStyle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
