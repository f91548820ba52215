/*
 * Push message model for type "6". It keeps the page address read from the body's "skipH5" key,
 * which H5MsgHandler later opens.
 */
package com.belvaza.push.message;

import com.belvaza.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *description:H5页面跳转对应的pushmsg模型 <br>
 */

public class H5Message extends AbstractMessage {
	private String h5Url;
	@Override
	public void parseBody(JSONObject jMsgBody) throws JSONException {
		// A missing key or a JSON null leaves h5Url as it was, which is null on a fresh object.
		if(!jMsgBody.isNull("skipH5")){
			h5Url = jMsgBody.getString("skipH5");
		}
	}
	public String getH5Url() {
		return h5Url;
	}

	@Override
	public boolean matchesType(String type) {
		return "6".equals(type);
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	
}
