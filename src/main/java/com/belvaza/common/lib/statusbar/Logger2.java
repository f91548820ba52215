/*
 * Gates logging behind the static debugEnabled switch and writes under the shared static TAG.
 * verbose and infoWithCaller prefix each message with the thread ID and the caller's class and
 * line. info just joins a name and the message.
 */
package com.belvaza.common.lib.statusbar;

import android.util.Log;

import java.util.Locale;

/**
 * 日志
 */

public class Logger2 {

    public static String TAG = "demoapp";

    public static boolean debugEnabled = false;

    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, formatMessage(msg));
        }
    }

    public static void info(String name, String msg) {
        if (debugEnabled) {
            Log.i(TAG, name + " - " + msg);
        }
    }

    public static void infoWithCaller(String msg) {
        if (debugEnabled) {
            Log.i(TAG, formatMessage(msg));
        }
    }

    private static String formatMessage(String msg) {
        StackTraceElement[] traces = new Throwable().fillInStackTrace()
                .getStackTrace();
        String caller = "<unknown>";
        for (int i = 2; i < traces.length; i++) {
            Class clazz = traces[i].getClass();
            if (!clazz.equals(Logger2.class)) {
                String callerClazzName = traces[i].getClassName();
                caller = callerClazzName.substring(callerClazzName
                        .lastIndexOf('.') + 1);
                caller = caller.substring(caller.lastIndexOf('$') + 1);
                caller += ".class(" + traces[i].getLineNumber() + ")";
                break;
            }
        }

        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread()
                .getId(), caller, msg);
    }
}
