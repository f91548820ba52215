/*
 * The custom-toast contract, with two preset durations in milliseconds used as hide delays.
 */
package com.drarara.mobile.virtualcard.widget.toast;

public interface InterfaceToast {
    int LENGTH_LONG = 3500;

    int LENGTH_SHORT = 2000;

    void setDuration(int duration);

    void setLocation(int gravity, int x, int y, int animations);

    void setText(int resId);

    void setText(String text);

    void show();
}
