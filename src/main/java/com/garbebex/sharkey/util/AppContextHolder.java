/*
 * Keeps the one process-wide Context that AppContext.getContext reads; getContext returns null
 * until init has run.
 */
package com.garbebex.sharkey.util;

import android.content.Context;

/**
 * Holds the Application context that the SDK was initialised with.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context c) {
        // Stores the application context when there is one, else c itself.
        this.context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public Context getContext() {
        return context;
    }
}
