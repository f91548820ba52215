/*
 * Parses the JSON into EcardNoticeResult with fastjson's JSON.parseObject, the same call the other
 * response classes reach through JSONObject.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class EcardNoticeResponseData extends AbstractResponseData<EcardNoticeResult>{

	@Override
	protected EcardNoticeResult translateToObject(String json) {
		return JSON.parseObject(json, EcardNoticeResult.class);
	}

}
