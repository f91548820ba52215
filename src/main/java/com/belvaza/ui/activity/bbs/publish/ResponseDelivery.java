package com.belvaza.ui.activity.bbs.publish;

import android.os.Handler;

import com.belvaza.rest.entities.bbs.PublishBbsResult;

import java.util.concurrent.Executor;

/**
 * Hands publish results to an executor, which is usually the main thread, so that listeners and
 * broadcasts do not run on worker threads.
 */
public class ResponseDelivery {
    /** Used for posting responses, typically to the main thread. */
    private Executor executor;

    /**
     * Creates a new response delivery object.
     *
     * @param handler
     *            The handler to use for dispatching Runnables created by this
     *            object.
     */
    public ResponseDelivery(final Handler handler) {
        // Every task is posted to the given handler's thread.
        executor = new HandlerExecutor(this,handler);
    }

    /**
     * Creates a new response delivery interface.
     *
     * @param executor
     *            For running delivery tasks
     */
    public ResponseDelivery(Executor executor) {
        this.executor = executor;
    }

    /**
     * Posts a result to the executor. If the result is a success,
     * {@link BbsPublishRequest#deliverResponse} is called, otherwise
     * {@link BbsPublishRequest#deliverError}.
     */
    public void postResponse(BbsPublishRequest request, PublishBbsResult result) {
        postResponse(request, result, null);
    }

    /**
     * Posts a result like {@link #postResponse(BbsPublishRequest, PublishBbsResult)},
     * and then runs the given runnable.
     */
    public void postResponse(BbsPublishRequest request, PublishBbsResult response,
                             Runnable runnable) {
        executor.execute(new DeliveryRunnable(request, response, runnable));
    }

    /**
     * Posts a failed result with an empty message; the exception itself is not delivered.
     *
     * @param request
     * @param err
     */
    public void postError(BbsPublishRequest request, Runnable runnable, Exception err) {
        // The exception is dropped, so listeners receive an empty message for any thrown error.
        PublishBbsResult failResut = new PublishBbsResult();
        failResut.setResult_(false);
        failResut.setMessage_("");
        executor.execute(new DeliveryRunnable(request, failResut, runnable));
    }

    public void postError(BbsPublishRequest request, Runnable runnable, String msg) {
        PublishBbsResult failResut = new PublishBbsResult();
        failResut.setResult_(false);
        failResut.setMessage_(msg);
        executor.execute(new DeliveryRunnable(request, failResut, runnable));
    }

    /**
     * A Runnable used for delivering publish results to a listener on the
     * main thread.
     */
    private class DeliveryRunnable implements Runnable {
        private final BbsPublishRequest request;
        private final PublishBbsResult result;
        private final Runnable callback;

        public DeliveryRunnable(BbsPublishRequest request, PublishBbsResult result, Runnable callback) {
            this.request = request;
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Failed requests are kept as pending so they can be retried.
            if (result == null || !result.isResult_()) {
                BbsPublishQueue.getInstance().addPendingRequest(request);
                request.deliverError(result.getMessage_());
            } else {
                request.deliverResponse(request, result);
            }
            // 将该请求从请求队列中“移除”
            request.finish();
            if (callback != null) {
                callback.run();
            }
        }
    }
}
