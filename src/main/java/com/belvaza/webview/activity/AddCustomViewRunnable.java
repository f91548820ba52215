/*
 * When run, attaches the owner's custom view to the activity's custom-view container, sized to
 * fill it both ways.
 */
package com.belvaza.webview.activity;

import android.view.ViewGroup;

class AddCustomViewRunnable implements Runnable {
    final CustomViewHost owner;

    AddCustomViewRunnable(CustomViewHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.customViewContainer.addView(owner.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
