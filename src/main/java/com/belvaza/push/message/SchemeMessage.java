/*
 * Push message model for type "7". It keeps the jump target read from the body's "skipSchema" key,
 * which SchemeMsgHandler later opens as a web page or as a URI.
 */
package com.belvaza.push.message;

import com.belvaza.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *description:跳转其他第三方APP或网页的<br>
 */

public class SchemeMessage extends AbstractMessage {
	private String schemeUrl;
	@Override
	public void parseBody(JSONObject jMsgBody) throws JSONException {
		// An absent key or a JSON null leaves schemeUrl unchanged, and the handler then does
		// nothing.
		if(!jMsgBody.isNull("skipSchema")){
			schemeUrl = jMsgBody.getString("skipSchema");
		}
	}
	public String getSchemeUrl() {
		return schemeUrl;
	}
	@Override
	public boolean matchesType(String type) {
		return "7".equals(type);
	}
	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}
	
	
}
