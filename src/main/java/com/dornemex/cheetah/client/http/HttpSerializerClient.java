/*
 * Holds one process-wide HTTP client startor in static fields and tracks whether it has started.
 * setRemoteHost records host, port and service name and forwards them to the current HttpStartor
 * if one exists. start creates a fresh HttpStartor through doStart, applies the stored host when
 * ip is set, starts it and sets the shared started flag.
 */
package com.dornemex.cheetah.client.http;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于Http协议的客户端入口类
 * 
 */
public class HttpSerializerClient {
	private static final Log logger = LogFactory.getLog(HttpSerializerClient.class);
	
	private static AtomicBoolean started = new AtomicBoolean(false);
	
	private static String ip = null;
	private static int port = 80;
	private static String serviceName;
	private static HttpStartor httpStartor = null;
	/**
	 * 私有构造方法，不允许实例化
	 */
	private HttpSerializerClient() {}
	
	/**
	 * 创建并启动新的HttpStartor
	 * @return
	 */
	private static final boolean doStart() {
		boolean result = true;
		
		// A new startor replaces any earlier one on every call, so a retry after a failed start
		// begins from a fresh instance.
		httpStartor = new HttpStartor();
		
		try {
			if (ip != null) {
				httpStartor.setRemoteHost(ip, port, serviceName);
			}
			httpStartor.start();
			// compareAndSet lets only one caller move started from false to true; a caller that
			// finds it already true returns false even though its own startor did start.
			if (!started.compareAndSet(false, true)) {
				result = false;
			}
		} catch (Exception e) {
			logger.error("连接服务器失败", e);
			result = false;
		}
		return result;
	}
	
	/**
	 * 返回当前客户端启动器是否已经启动
	 * 
	 * @return
	 */
	public static final boolean isStarted() {
		return started.get();
	}
	
	/**
	 * 启动客户端并打印是否启动成功
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		boolean b = start();
		System.out.println("client startor start: " + b);
	}
	
	/**
	 * 设置客户端启动器连接的服务器地址
	 * 
	 * @param localIp
	 * @param localPort
	 * @param urlPart
	 */
	public static final void setRemoteHost(String localIp, int localPort, String urlPart) {
		assert localIp != null && !localIp.equals("");
		// Checked only when assertions are enabled; without them any values are stored as given.
		assert localPort > 0 && localPort < 65532;
		
		ip = localIp;
		port = localPort;
		serviceName = urlPart;
		if (httpStartor != null) {
			httpStartor.setRemoteHost(ip, port, serviceName);
		}
	}
	
	public static final boolean start() {
		boolean result = true;
		// An already started client counts as success, and no further startor is created.
		if (started.get()) {
			result = true;
		} else if (httpStartor == null) {
			result = doStart();
		} else if (!started.get()) {
			logger.info("重新启动HttpStartor");
			result = doStart();
		} else {
			// started is true; 
			result = false;
		}
		
		return result;
	}
}
