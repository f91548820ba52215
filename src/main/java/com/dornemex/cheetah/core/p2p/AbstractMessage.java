/*
 * Holds a mutable message: a sender, an ordered list of recipients, a timestamp, a content object
 * and a MessageType that defaults to Normal. Setters return this so calls chain. Push and receive
 * requests are Authenticate messages whose content is one of two marker strings: setPushRequest or
 * setReceiveRequest writes them, and isPushRequest or isReceiveRequest tests for them.
 */
package com.dornemex.cheetah.core.p2p;

import java.util.ArrayList;
import java.util.List;

public class AbstractMessage implements Message {

	private List<String> toUsers;
	private String fromUser;
	/**
	 * Stays 0 unless setTimeStamp is called.
	 */
	private long timeStamp = 0;
	private Object content;
	
	private MessageType type = MessageType.Normal;
	
	private static final String REQUEST_RECEIVE = "receive";
	private static final String REQUEST_PUSH = "push";
	
	public AbstractMessage() {
		// Starts empty so that addToUser and getToUser work before setToUsers is called.
		this.toUsers = new ArrayList<String>(1);
	}
	
	@Override
	public Message addToUser(String user){
		toUsers.add(user);
		return this;
	}

	@Override
	public Object getContent() {
		return content;
	}

	@Override
	public String getFromUser() {
		return fromUser;
	}

	@Override
	public MessageType getMessageType() {
		return type;
	}

	@Override
	public long getTimeStamp() {
		return timeStamp;
	}

	@Override
	public String getToUser() {
		// Returns the first recipient, or null when the list is null or empty.
		if(this.toUsers != null && this.toUsers.size() > 0)
			return this.toUsers.get(0);
		else 
			return null;
	}

	@Override
	public List<String> getToUsers() {
		return toUsers;
	}

	@Override
	public boolean isPushRequest() {
		// Only the content's toString is compared, not the type, so a Normal message whose content
		// is "push" also returns true.
		if(this.content != null && this.content.toString().equals(REQUEST_PUSH))
			return true;
		return false;
	}

	@Override
	public boolean isReceiveRequest() {
		if(this.content != null && this.content.toString().equals(REQUEST_RECEIVE))
			return true;
		return false;
	}

	@Override
	public Message setContent(Object content) {
		assert(content != null);
		this.content = content;
		return this;
	}

	@Override
	public Message setFromUser(String fromUser) {
		this.fromUser = fromUser;
		return this;
	}

	@Override
	public Message setMessageType(MessageType type){
		this.type = type;
		return this;
	}
	
	@Override
	public void setPushRequest() {
		this.type = MessageType.Authenticate;
		this.content = REQUEST_PUSH;
	}

	@Override
	public void setReceiveRequest() {
		this.type = MessageType.Authenticate;
		this.content = REQUEST_RECEIVE;
	}

	@Override
	public Message setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
		return this;
	}

	@Override
	public Message setToUsers(List<String> users) {
		assert(users != null);
		// Stores the caller's list itself, so later addToUser calls change that list; the assert
		// only runs when assertions are enabled.
		this.toUsers = users;
		return this;
	}
	
	@Override
	public String toString() {
		return "fromUser=" + fromUser + ", timeStamp=" + timeStamp + ", content=" + content + ", toUsers=" + toUsers;
	}
}
