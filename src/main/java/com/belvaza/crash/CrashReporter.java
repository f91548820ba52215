/*
 * Defines the contract for crash reporters that also serve as uncaught-exception handlers. A
 * reporter is attached with a Context and then logs messages, errors and exceptions.
 */
package com.belvaza.crash;

import android.content.Context;

public interface CrashReporter extends Thread.UncaughtExceptionHandler {

    public void prepare();

    public void attach(Context context);

    public void logMessage(String message);

    public void logError(String message, Throwable throwable);

    public void logException(Throwable throwable);
}
