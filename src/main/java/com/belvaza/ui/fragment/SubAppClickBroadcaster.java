package com.belvaza.ui.fragment;

import android.content.Intent;

import com.belvaza.support.SystemApplication;

/**
 * Broadcasts a sub-app click through the object returned by SystemApplication.getAppContext().
 */
final class SubAppClickBroadcaster implements Runnable {

    @Override
    public void run() {
        SystemApplication.getAppContext().sendBroadcast
                (new Intent("action_sub_app_click"));
    }
}
