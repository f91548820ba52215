/*
 * A request payload that can render itself as a fastjson JSONObject.
 */
package com.belvaza.push;

import com.alibaba.fastjson.JSONObject;

public interface RequestData {

	public JSONObject toJson();
	
}
