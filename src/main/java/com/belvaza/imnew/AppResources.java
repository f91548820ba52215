/*
 * Static helpers that return the application instance as a Context and resolve string resources
 * through it.
 */
package com.belvaza.imnew;

import android.content.Context;

import com.belvaza.support.SystemApplication;

public class AppResources {

    public static Context getAppContext() {
        return SystemApplication.getInstance();
    }

    public static String getAppString(int i) {
        return getAppContext().getString(i);
    }
}
