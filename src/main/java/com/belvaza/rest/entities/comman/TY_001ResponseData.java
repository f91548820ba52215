/*
 * Parses TY_001 response content with fastjson into a TY_001ResData, matching JSON keys to its
 * customPic property.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class TY_001ResponseData extends AbstractResponseData<TY_001ResData> {

	private static final long serialVersionUID = 3385134826187784525L;

	@Override
	protected TY_001ResData translateToObject(String content) {
		return JSON.parseObject(content, TY_001ResData.class);
	}

}
