/*
 * Holds one static Baidu LocationClient and reports its state and version. getClient reuses that
 * client only while it is started; a missing or stopped client is replaced by a new one for the
 * given context. isStarted and getVersion fall back to fixed values when no client exists.
 */
package com.belvaza.utils.location;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 百度定位客户端提供者
 *
 */
public class LocationClientProvider {
	public static final int timeoutMillis = 5000;
	public static final int scanSpanMillis = 500;
	public static final int minScanSpan = 1000;
	private static LocationClient client;
	
	/**
	 * 获取定位客户端
	 * 
	 * @param context
	 * @return
	 */
	public static LocationClient getClient(Context context) {
		if (client == null || !client.isStarted()) {
			client = new LocationClient(context);
		}
		return client;
	}
	/**
	 * 检查定位客户端状态
	 * @return 如果返回true，表明服务已启动 否则，服务未启动
	 */
	public static boolean isStarted(){
		if(client != null){
			return client.isStarted();
		}
		return false;
	}
	/**
	 * 获取定位客户端版本
	 * @return
	 */
	public static String getVersion(){
		return client != null? client.getVersion() : "";
	}

}
