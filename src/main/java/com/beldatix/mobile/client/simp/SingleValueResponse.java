/*
 * Translates a success response by reading just the result field as a string; fastjson yields null
 * when that field is absent.
 */
package com.beldatix.mobile.client.simp;

import com.alibaba.fastjson.JSONObject;

/**
 * <pre> 
 * 处理成功的回应数据中只有一个result属性
 * </pre>
 */
public class SingleValueResponse extends AbstractResponseData<String>{

	@Override
	protected String TranslateToObject(JSONObject json) {
		return json.getString("result");
	}

}
