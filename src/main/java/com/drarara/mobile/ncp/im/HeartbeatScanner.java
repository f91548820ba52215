/*
 * Daemon thread that calls connect on its chat service after each uninterrupted four-minute sleep
 * and loops while running.
 */
package com.drarara.mobile.ncp.im;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.service.ChatService;

import java.util.concurrent.TimeUnit;

@Deprecated
public class HeartbeatScanner extends Thread {
	private final static int HEARTBEAT_INTERVAL_SECONDS = 4 * 60;

	private boolean running = true;

	private long sleepStart = 0;

	private ChatService chatService = null;

	public HeartbeatScanner(ChatService mgr) {
		assert mgr != null;
		this.chatService=mgr;
		setDaemon(true);
		setName("heart_beat_scanner_thread");
	}

	/**
	 * Stores the value in sleepStart, which run only logs, and interrupts the thread so that its
	 * current sleep starts over.
	 */
	public void setHeartbeatInterval(long interval) {
		if (interval <= 0) {
			throw new IllegalArgumentException();
		}
		this.sleepStart = interval;
		this.interrupt();
	}

	@Override
	public void run() {
		while (running && !isInterrupted()) {
			if (sleepStart == 0) {
				LogUtils.debug("第一次睡眠......");
				sleepStart = System.currentTimeMillis();
			}
			try {
				// Catching the interruption clears the interrupted flag, so continue restarts the
				// wait instead of ending the loop.
				TimeUnit.SECONDS.sleep(HEARTBEAT_INTERVAL_SECONDS);
			} catch (InterruptedException e) {
				LogUtils.debug("------------> 心跳扫描线程被中断一次，设置的时间为: " + sleepStart);
				continue;
			}
			if(chatService != null){
				chatService.connect();
				LogUtils.debug("心跳扫描线程，启动了一次服务...");
			}
		}
		LogUtils.debug("心跳线程结束!");
	}

}
