/*
 * A Message whose content is read back as a string through toString.
 */
package com.dornemex.cheetah.core.p2p;

/**
 * 这种的消息，content是String类型！
 */
public class StringMessage extends AbstractMessage {
	
	public String getContentString() {
		return getContent().toString();
	}
}
