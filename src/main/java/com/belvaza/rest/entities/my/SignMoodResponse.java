/*
 * Turns the sign-in mood service's JSON reply into a SignMoodResult through fastjson bean mapping,
 * then logs the raw text.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class SignMoodResponse extends AbstractResponseData<SignMoodResult> {
	@Override
	protected SignMoodResult translateToObject(String response) {
		SignMoodResult result = JSONObject.parseObject(response, SignMoodResult.class);
		// The log line runs only after parsing succeeds, so a parse exception skips it.
		Logger2.errorMessage("--签到心情返回结果--+++++->："+response);
		return result;
	}
}
