/*
 * Maps the <AppData> envelope. Head becomes a MessageHead, while Body and Mac stay raw strings
 * holding the hex ciphertext and the digest that AbstractResponse checks and decrypts.
 */
package com.garbebex.sharkey.message;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("AppData")
class AppDataEnvelope {
	public static final String TYPE_REQUEST = "Request";
	public static final String TYPE_RESPONSE = "Response";
	
	@XStreamAlias("Head")
	private MessageHead head;
	@XStreamAlias("Body")
	private String body;
	@XStreamAlias("Mac")
	private String mac;
	/**
	 * Written as an attribute, and defaults to Request when the XML carries none.
	 */
	@XStreamAlias("type")
	@XStreamAsAttribute
	private String type = TYPE_REQUEST;
	
	public void setHead(MessageHead head) {
		this.head = head;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public MessageHead getHead() {
		return head;
	}

	public String getMac() {
		return mac;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public String getBody() {
		return body;
	}
}
