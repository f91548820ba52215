/*
 * Push message model matching types "2", "3" and "5". The body is not parsed, so the handler gets
 * no body-specific fields and always opens the same screen.
 */
package com.belvaza.push.message;

import com.belvaza.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *description:系统信息消息类型
 */

public class SystemMessage extends AbstractMessage{

	
	/**
	 * 不做解析
	 */
	@Override
	public void parseBody(JSONObject jMsgBody) throws JSONException {
		
	}

	@Override
	public boolean matchesType(String type) {
		return "2".equals(type) || "3".equals(type) || "5".equals(type);
	}

}
