/*
 * InstallReceiver calls this with true on install and false on removal.
 */
package com.brinofen.b2c.api.core;

/**
 * 安全支付组件（com.brinofen.ipos2）安装状态变化的监听
 */
public interface InstallReceiverListener {

	void notifyInstallState(boolean bInstall);
}
