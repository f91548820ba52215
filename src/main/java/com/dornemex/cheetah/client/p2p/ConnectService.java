package com.dornemex.cheetah.client.p2p;

import com.dornemex.cheetah.core.startup.LifeCycle;

/**
 * 长连接
 */
public interface ConnectService extends LifeCycle {
	/**
	 * 重建
	 * @return
	 */
	Object rebuild();
}
