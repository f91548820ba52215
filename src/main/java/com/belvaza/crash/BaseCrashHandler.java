/*
 * Installs itself as the process-wide default uncaught-exception handler. Each crash goes to the
 * subclass's logError with the label "system" and then to its logException.
 */
package com.belvaza.crash;

import android.content.Context;

public abstract class BaseCrashHandler implements CrashReporter {

    protected Thread.UncaughtExceptionHandler defaultHandler;
    protected Context context;

    @Override
    public void attach(Context context) {
        this.context = context;
        // The previous default handler is saved before the replacement, so subclasses can still
        // reach it through defaultHandler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // logError runs before logException for each uncaught exception.
        logError("system", ex);
        logException(ex);
    }

}
