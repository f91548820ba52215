/*
 * Keeps one shared queue of forum post publish requests, served by a fixed pool of background
 * worker threads. addRequest gives each request its owning queue and a rising sequence number,
 * records it as active and puts it in a priority queue that all workers take from. Results come
 * back on the main thread through a ResponseDelivery: there a finished request leaves the active
 * set, and a failed one is stored as pending. retryRequest finds a pending request by its
 * timestamp and sends it through addRequest again; stopWorkers and clear stop the threads and
 * empty the collections.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  用来处理帖子发布请求离线的队列类
 */
public class BbsPublishQueue {
    /**
     * The single shared queue, created by the first getInstance call.
     */
    private static BbsPublishQueue instance;

    /**  默认的帖子发布线程的数量 */
    private static final int DEFAULT_THREAD_COUNT = 4;

    /** The requests that have been added and not yet finished.(已加入且尚未完成的请求) */
    private final Set<BbsPublishRequest> activeRequests = new HashSet<BbsPublishRequest>();

    /** 等待发布线程处理的请求队列 */
    private final PriorityBlockingQueue<BbsPublishRequest> requestQueue =new PriorityBlockingQueue<BbsPublishRequest>();

    /** 发布失败、等待重试的请求 */
    private final Set<BbsPublishRequest> pendingRequests = new HashSet<BbsPublishRequest>();

    /** The publish worker threads. */
    private PublishWorker[] workers;

    /**
     * Starts at 0, so the first request gets sequence 1; equal-priority requests are ordered by
     * this number.
     */
    private AtomicInteger sequenceCounter = new AtomicInteger();
    private ResponseDelivery responseDelivery;

    public static BbsPublishQueue getInstance() {
        return getInstance(DEFAULT_THREAD_COUNT);
    }

    /**
     * Builds the instance only on the first call; later calls return it and ignore threadCount.
     */
    private static BbsPublishQueue getInstance(int threadCount) {

        if (instance == null) {
            instance = new BbsPublishQueue(threadCount);
        }
        return instance;
    }

    /**
     * Creates the worker pool and starts the workers.
     */
    private BbsPublishQueue(int threadPoolSize) {
        this(threadPoolSize, null);
    }

    /**
     * Creates the worker pool and starts the workers. Results are always
     * delivered on the main thread; the given delivery is not used.
     */
    private BbsPublishQueue(int threadPoolSize, ResponseDelivery delivery) {
        workers = new PublishWorker[threadPoolSize];
        // A handler on the main looper, so listeners, broadcasts and toasts for results run on the
        // UI thread.
        responseDelivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
        startWorkers();

    }

    private void startWorkers() {
        // During construction every slot is still null, so this quits nothing; it matters only
        // when workers are started again over old threads.
        stopWorkers();

        for (int i = 0; i < workers.length; i++) {
            // All workers share the one requestQueue, and whichever thread is waiting in take gets
            // the next request.
            PublishWorker network = new PublishWorker(requestQueue, responseDelivery);
            workers[i] = network;
            network.start();
        }
    }

    /**
     * Adds a request to the publish queue.
     */
    public BbsPublishRequest addRequest(BbsPublishRequest request) {
        // This back-reference lets request.finish() remove the request from activeRequests after
        // its result is delivered.
        request.setmPublishBbsQueue(this);
        synchronized (activeRequests) {
            activeRequests.add(request);
        }
        // compareTo reads the sequence while the priority queue inserts, so it must be set before
        // add; a retried request gets a new, higher number and goes behind earlier ones of equal
        // priority.
        request.setSequence(this.nextSequence());
        requestQueue.add(request);
        return request;
    }

    /**
     * Matches the timestamp exactly and retries only the first match; an unknown timestamp does
     * nothing.
     */
    public void retryRequest(long timesTamp) {
        Iterator<BbsPublishRequest> itor = pendingRequests.iterator();
        BbsPublishRequest retryRequest = null;
        while (itor.hasNext()) {
            BbsPublishRequest request = itor.next();
            if (request.getTimesTamp() == timesTamp) {
                retryRequest = request;
                break;
            }
        }
        if (retryRequest != null) {
            // Taken out of pending before it is queued again; if it fails again, delivery puts it
            // back.
            pendingRequests.remove(retryRequest);
            addRequest(retryRequest);
        }
    }

    /**
     * Gets a sequence number.
     */
    public int nextSequence() {
        return sequenceCounter.incrementAndGet();
    }

    public void addPendingRequest(BbsPublishRequest request) {
        pendingRequests.add(request);
    }

    /**
     * Each worker exits once its wait on the queue is interrupted with stopRequested set; the quit
     * threads stay in their slots.
     */
    public void stopWorkers() {
        for (int i = 0; i < workers.length; i++) {
            if (workers[i] != null) {
                workers[i].quit();
            }
        }
    }

    public void finishRequest(BbsPublishRequest request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }
    }

    /**
     * Drops queued, active and pending requests without delivering anything; the workers keep
     * running and wait for new requests.
     */
    public void clear() {
        activeRequests.clear();
        pendingRequests.clear();
        requestQueue.clear();
    }

}
