/*
 * Declares the message contract that AbstractMessage implements and MessageConvertor encodes.
 * MessageType's constants carry integer codes, and getMessageType maps a code back to its
 * constant. Setters return the Message so they can chain.
 */
package com.dornemex.cheetah.core.p2p;

import java.util.List;

public interface Message {

	enum MessageType {
		Normal{
			public int getIndex(){
				return TYPE_NORMAL;
			}
		}, 
		Authenticate{
			public int getIndex(){
				return TYPE_AUTHEN;
			}
		}, 
		AuthenticateOk{
			public int getIndex(){
				return TYPE_AUTHEN_OK;
			}
		}, 
		ResponseFailed{
			public int getIndex(){
				return TYPE_FAILED;
			}
		};
		final static int TYPE_NORMAL = 0;
		final static int TYPE_AUTHEN = 1;
		final static int TYPE_AUTHEN_OK = 200;
		final static int TYPE_FAILED = -1;
		
		/**
		 * Maps a code back to its constant: 0 gives Normal, 1 Authenticate, 200 AuthenticateOk and
		 * -1 ResponseFailed; any other value, such as 2, throws IllegalArgumentException.
		 */
		public static final MessageType getMessageType(int index){
			if(index == TYPE_NORMAL)
				return MessageType.Normal;
			else if(index == TYPE_AUTHEN)
				return MessageType.Authenticate;
			else if(index == TYPE_FAILED)
				return MessageType.ResponseFailed;
			else if(index == TYPE_AUTHEN_OK)
				return MessageType.AuthenticateOk;
			else throw new IllegalArgumentException("not found messageType: " + index);
		}
	}

	public abstract List<String> getToUsers();

	/**
	 * AbstractMessage returns the first entry of getToUsers here, or null when there is none.
	 */
	public abstract String getToUser();

	public abstract Message setToUsers(List<String> toUsers);

	public abstract String getFromUser();

	public abstract Message setFromUser(String fromUser);

	public abstract Object getContent();

	public abstract Message setContent(Object content);

	public abstract Message setMessageType(MessageType type);
	
	public abstract long getTimeStamp();

	public abstract Message setTimeStamp(long timeStamp);

	public abstract Message addToUser(String user);

	public abstract MessageType getMessageType();

	public abstract boolean isPushRequest();

	public abstract void setPushRequest();

	public abstract boolean isReceiveRequest();

	public abstract void setReceiveRequest();

}
