/*
 * Maps the version-check service reply onto CheckVersionResult with fastjson, adding no validation
 * of its own.
 */
package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class CheckVersionResponseData extends AbstractResponseData<CheckVersionResult> {

	@Override
	protected CheckVersionResult translateToObject(String response) {
		CheckVersionResult checkVersionResult = JSON.parseObject(response, CheckVersionResult.class);
		return checkVersionResult;
	}

}
