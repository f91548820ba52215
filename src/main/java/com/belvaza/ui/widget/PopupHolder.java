package com.belvaza.ui.widget;

import android.widget.PopupWindow;

/**
 * Holds a popup so that a delayed task can close it.
 */
public class PopupHolder {

    final PopupWindow popup;

    public PopupHolder(PopupWindow popup) {
        this.popup = popup;
    }
}
