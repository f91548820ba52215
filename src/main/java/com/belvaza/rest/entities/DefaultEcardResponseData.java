/*
 * Builds a DefaultEcardResResult from the string AbstractEcardResponseData passes, copying each
 * underscore key only when present. It then sets the response's message and status from that
 * result, replacing what the envelope gave.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

public class DefaultEcardResponseData extends AbstractEcardResponseData<DefaultEcardResResult> {

	@Override
	protected DefaultEcardResResult translateToObject(String json) {
		JSONObject object = JSONObject.parseObject(json);
		DefaultEcardResResult result = new DefaultEcardResResult();
		// The raw JSON is stored first as a fallback, and a data key replaces it below.
		result.setData(json);
		if(object.containsKey("_message")){
			result.set_message(object.getString("_message"));
		}
		if(object.containsKey("_result")){
			result.set_result(object.getString("_result"));
		}
		if(object.containsKey("data")){
			result.setData(object.getString("data"));
		}
		if(object.containsKey("_code")){
			result.set_code(object.getIntValue("_code"));
		}
		resultMessage = result.get_message();
		// Boolean.valueOf gives true for "TRUE" but false for null or "1", so a missing _result
		// ends as status false.
		resultStatus = Boolean.valueOf(result.get_result());
		return result;
	}

}
