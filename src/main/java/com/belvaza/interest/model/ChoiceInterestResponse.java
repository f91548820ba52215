/*
 * Parses the response data string straight into a ChoiceInterestResult with fastjson;
 * ChoiceInterestCallback creates this parser.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class ChoiceInterestResponse extends AbstractResponseData<ChoiceInterestResult> {

	@Override
	protected ChoiceInterestResult translateToObject(String data) {
		return JSONObject.parseObject(data, ChoiceInterestResult.class);
	}

}
