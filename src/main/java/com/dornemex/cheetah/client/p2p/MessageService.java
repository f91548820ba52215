/*
 * Both static accessors return null; no send or receive boxes exist.
 */
package com.dornemex.cheetah.client.p2p;

/**
 * 送达邮局服务类.
 * 
 */
public class MessageService {
	
	public static final Object getSendBox() {
		return null;
	}
	
	public static final Object getReceiveBox() {
		return null;
	}
}
