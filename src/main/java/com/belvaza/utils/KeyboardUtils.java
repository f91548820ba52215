/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.belvaza.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 自动显示键盘
     */
    public static void showKeyboard(EditText editText,
                                    Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts only while editText has focus. toggleSoftInput then flips the input
        // method's visibility without reference to any view.
        imm.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(EditText editText,
                                    Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to editText's window, so the view has to be attached
        // for the keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
