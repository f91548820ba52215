/*
 * Runs background tasks on one shared cached pool, which creates threads on demand and reuses idle
 * ones.
 */
package net.drarara.pay.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付SDK的后台线程池
 */
public class ThreadUtil {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
