/*
 * Started by BaseNetClient.cancelAll2: while holding registryLock it calls cancelAll on every
 * registered client and then empties the registry, so no client can register or unregister
 * mid-pass.
 */
package com.belvaza.net;

import com.belvaza.utils.Logger2;

/**
 * 清理所有请求的线程
 * 
 */
final class ClearRequestsThread extends Thread {

	@Override
	public void run() {
		synchronized (BaseNetClient.registryLock) {
			// 中断当前执行的所有请求
			for (NetRequestService client : BaseNetClient.activeClients) {
				if (client != null) {
					try {
						// Exceptions from one client are printed and skipped so the rest are still
						// cancelled.
						client.cancelAll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// 清空当前的请求队列
			try {
				BaseNetClient.activeClients.clear();
				Logger2.verbose("--清空网络请求队列:" + BaseNetClient.activeClients.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
