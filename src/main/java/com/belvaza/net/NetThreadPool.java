/*
 * Runs network work on AsyncTask's shared THREAD_POOL_EXECUTOR and can flush its pending queue.
 */
package com.belvaza.net;

import android.os.AsyncTask;

import com.belvaza.utils.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class NetThreadPool {
	/**
	 * 清除线程池
	 */
	public static void clearPool() {
		// 自带线程池
		ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Clearing the queue drops only tasks that have not started. Tasks already running
		// continue, and BaseNetClient.cancelAll2 is called afterwards.
		BlockingQueue<Runnable> queue = executor.getQueue();
		Logger2.debug("--网络连接池：" + queue.size());
		queue.clear();
		Logger2.debug("--网络连接池：" + queue.size());
		BaseNetClient.cancelAll2();
	}

	/**
	 * The executor calls the Thread's run method on a pool worker; the Thread object itself is
	 * never started.
	 */
	public static void execute(Thread thread) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(thread);
	}

}
