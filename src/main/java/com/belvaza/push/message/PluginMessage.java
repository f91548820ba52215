/*
 * Push message model for type "4". It copies three optional strings from the body: how to open the
 * target, the target itself, and a parameter. PluginMsgHandler branches on the first of these.
 */
package com.belvaza.push.message;

import com.belvaza.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	该类对应插件推送消息模型
 *	
 */

public class PluginMessage extends AbstractMessage {
	
	/**
	 * The handler acts only on "0" and "1"; null or any other value makes it do nothing.
	 */
	private String openType; //0:H5,1:native
	private String url;
	private String param;
	
	
	/**
	 * 解析消息体
	 */
	@Override
	public void parseBody(JSONObject jMsgBody) throws JSONException{
		
		
		
		// Each key is copied only when it is present and not JSON null, so an absent key leaves
		// its field null.
		if(!jMsgBody.isNull("openType")){
			this.openType = jMsgBody.getString("openType");
		}
		
		if(!jMsgBody.isNull("url")){
			this.url = jMsgBody.getString("url");
		}
		
		if(!jMsgBody.isNull("param")){
			this.param = jMsgBody.getString("param");
		}
		
		
	}

	public String getOpenType() {
		return openType;
	}


	@Override
	public boolean matchesType(String type) {
		return "4".equals(type);
	}

	public String getUrl() {
		return url;
	}

	public String getParam() {
		return param;
	}

	
	
	
}
