/*
 * Maps the whole raw response string onto BbsConfessionResult by fastjson field-name binding, with
 * no extra handling.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsConfessionListResponseData extends AbstractResponseData<BbsConfessionResult> {

	@Override
	protected BbsConfessionResult translateToObject(String rawDataStr) {
		return JSON.parseObject(rawDataStr, BbsConfessionResult.class);
	}


}
