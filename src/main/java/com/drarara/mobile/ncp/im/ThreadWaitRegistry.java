/*
 * Process-wide singleton that tracks named timed waits, each a daemon thread sleeping for a set
 * number of seconds. isWaiting reports whether the wait under a name is still running.
 */
package com.drarara.mobile.ncp.im;

import android.text.TextUtils;

import com.beldatix.mobile.core.util.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ThreadWaitRegistry {
	private static ThreadWaitRegistry instance = new ThreadWaitRegistry();
	private final Map<String, WaitThread> waiters = new ConcurrentHashMap<String, WaitThread>(2);

	private ThreadWaitRegistry() {
	}

	public static final ThreadWaitRegistry getInstance() {
		return instance;
	}

	/**
	 * Starts a wait and returns false for an unknown name, and returns true while its thread
	 * lives. Once the thread ends it removes the entry and returns false, and the next call starts
	 * a fresh wait. With 3 seconds: calls at 0s, 1s, 4s and 5s give false, true, false and false.
	 * seconds is ignored while an entry exists.
	 */
	public boolean isWaiting(String waitThreadId, int seconds) {
		if (TextUtils.isEmpty(waitThreadId)) {
			throw new IllegalArgumentException("等待线程ID必须定义");
		}

		boolean success = true;
		WaitThread existWait = waiters.get(waitThreadId);
		if (existWait == null) {
			WaitThread wt = new WaitThread(seconds);
			waiters.put(waitThreadId, wt);
			wt.start();
			success = false;
		} else if (!existWait.isAlive()) {
			waiters.remove(waitThreadId);
			success = false;
		}

		return success;
	}

	private class WaitThread extends Thread {
		private int seconds = 2;
		private long startTime = 0;

		public WaitThread(int seconds) {
			if (seconds < 0 || seconds > Integer.MAX_VALUE) {
				throw new IllegalArgumentException();
			}
			this.seconds = seconds;
			setDaemon(true);
		}

		@Override
		public void run() {
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
			try {
				TimeUnit.SECONDS.sleep(seconds);
			} catch (InterruptedException e) {
				LogUtils.debug("------------> 等待线程被中断: " + startTime);
			}
		}
	}

}
