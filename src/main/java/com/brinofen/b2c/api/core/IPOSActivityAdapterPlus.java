/*
 * Constants only; compare them with msg.what in the Handler that receives sign-on results.
 */
package com.brinofen.b2c.api.core;

/**
 * 发给调用方 Handler 的单点登录结果消息码
 */
public class IPOSActivityAdapterPlus {

	public static final int SSOLOGINSUCCESS = 8000;
	public static final int SSOLOGINERROR = 8001;
	public static final int SSOLOGINNOTAUTH = 8002;
}
