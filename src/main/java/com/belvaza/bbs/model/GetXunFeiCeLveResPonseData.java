/*
 * Binds the raw response string to GetXunFeiCeLveResult by field names through fastjson, without
 * any checks of its own.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetXunFeiCeLveResPonseData extends AbstractResponseData<GetXunFeiCeLveResult> {

	@Override
	protected GetXunFeiCeLveResult translateToObject(String rawDataStr) {
		return JSONObject.parseObject(rawDataStr, GetXunFeiCeLveResult.class);
	}

}
