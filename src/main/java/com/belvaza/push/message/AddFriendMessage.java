/*
 * Push message model for types "0" and "1". Its body carries nothing this class reads, so parsing
 * leaves the object unchanged.
 */
package com.belvaza.push.message;

import com.belvaza.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:添加好友消息类型
 */

public class AddFriendMessage extends AbstractMessage {
	
	@Override
	public void parseBody(JSONObject jMsgBody) throws JSONException{
		
	}
	
	@Override
	public boolean matchesType(String type) {
		return "0".equals(type) || "1".equals(type);
	}
}
