/*
 * Provides a crash handler whose only non-empty hook is logError. That method gathers the
 * logged-in user's ID from the bean factory and the stack trace text, walking each cause. It also
 * collects the app version values from AppUtils and the device model and Android release from
 * Build. prepare, logMessage and logException do nothing.
 */
package com.belvaza.crash;

import android.os.Build;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogCrashHandler extends BaseCrashHandler {

    @Override
    public void prepare() {

    }

    @Override
    public void logMessage(String message) {
    }

    @Override
    public void logError(String message, Throwable throwable) {
        // The ID is read from the LoginUserResult bean held by BeanFactoryHelper.
        long userId = BeanFactoryHelper.getInstance()
                .getBean(LoginUserResult.class).getId();
        String userID = String.valueOf(userId);

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Walks the cause chain through getCause until it reaches null, printing each cause's
        // trace into the same writer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // The writer is closed before toString so that all printed text is in the StringWriter.
        printWriter.close();
        String result = writer.toString();

        String versioncode = String.valueOf(AppUtils.getAppId(context));
        String versionname = AppUtils.getVersionName(context);
        String phonemodel = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
    }

    @Override
    public void logException(Throwable throwable) {


    }
}
