/*
 * Maps the payload through the general AbstractResponseData path into DefaultPayResResult, then
 * copies its message_ and result_ over the response status.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

public class DefaultPayResponseData extends AbstractResponseData<DefaultPayResResult>
{

	@Override
	protected DefaultPayResResult translateToObject(String json)
	{
		DefaultPayResResult result = JSONObject.parseObject(json,
				DefaultPayResResult.class);
		// A payload without result_ yields status false even when the envelope reported true.
		resultMessage = result.getMessage_();
		resultStatus = result.isResult_();
		return result;
	}

}
