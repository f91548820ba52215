/*
 * Parses the JSON string into XXSY001Result with fastjson. XXSY001Result.fromJson does the same
 * parse as a static call.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class XX001ResponseData extends AbstractResponseData<XXSY001Result>{

	@Override
	protected XXSY001Result translateToObject(String json) {
		return JSONObject.parseObject(json, XXSY001Result.class);
	}
	
}
