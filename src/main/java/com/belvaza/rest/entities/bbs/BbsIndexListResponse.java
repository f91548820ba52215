/*
 * Overrides translateToObject so that AbstractResponseData gets a BbsIndexListResult mapped from
 * the raw text by fastjson.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsIndexListResponse extends  AbstractResponseData<BbsIndexListResult>{

	@Override
	protected BbsIndexListResult translateToObject(String value) {
		return JSON.parseObject(value, BbsIndexListResult.class);
	}

}
