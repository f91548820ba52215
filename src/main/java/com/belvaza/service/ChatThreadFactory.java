/*
 * Makes the chat task threads: each gets a unique numbered name and is a daemon, so it does not
 * keep the process alive.
 */
package com.belvaza.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聊天服务的工作线程：带编号的名字，守护线程
 */
class ChatThreadFactory implements ThreadFactory {

	/**
	 * Shared by all threads this factory makes; the first thread is named "chat-task-1", the next
	 * "chat-task-2", and so on.
	 */
	private final AtomicInteger count = new AtomicInteger();
	final ChatService service;

	ChatThreadFactory(ChatService service) {
		this.service = service;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "chat-task-" + count.incrementAndGet());
		// Daemon threads end with the process instead of blocking its exit.
		thread.setDaemon(true);
		return thread;
	}
}
