/*
 * Posts each task to its handler, which for the publish queue runs it on the main thread.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An executor that dispatches to a handler.
 */
class HandlerExecutor implements Executor {
    final Handler handler;
    final ResponseDelivery delivery;

    HandlerExecutor(ResponseDelivery delivery,Handler handler) {
        this.delivery = delivery;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }

}
