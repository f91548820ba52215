package com.belvaza.rest.callback;

import android.content.ContentValues;

import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.support.SystemApplication;

/**
 * 未读数轮询：定时通知未读数提供者，让各界面的观察者重新计算角标。
 * updateProvider 写入新的未读数（空值只触发刷新）。
 */
public final class UnreadPollThread implements Runnable {

	private static final long POLL_INTERVAL = 30 * 1000L;

	private static UnreadPollThread instance;

	private Thread thread;
	private volatile boolean polling;

	private UnreadPollThread() {
	}

	public static synchronized UnreadPollThread getInstance() {
		if (instance == null) {
			instance = new UnreadPollThread();
		}
		return instance;
	}

	public static void updateProvider(ContentValues values) {
		SystemApplication app = SystemApplication.getInstance();
		if (app == null) {
			return;
		}
		try {
			app.getContentResolver().update(NoReadNumberContentProvider.CONTENT_URI, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean isAlive() {
		return thread != null && thread.isAlive();
	}

	public synchronized void start() {
		if (isAlive()) {
			return;
		}
		polling = true;
		thread = new Thread(this, "unread-poll");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stopPolling() {
		polling = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public void stop() {
		stopPolling();
	}

	@Override
	public void run() {
		while (polling) {
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			if (polling) {
				updateProvider(new ContentValues());
			}
		}
	}
}
