/*
 * Parses the JSON string into XXHY001Result with fastjson for the AbstractResponseData it extends.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class XXHY001ResponseData extends AbstractResponseData<XXHY001Result>{

	@Override
	protected XXHY001Result translateToObject(String json) {
		return JSONObject.parseObject(json, XXHY001Result.class);
	}

}
