/*
 * Parses the payload into DefaultResResult and lets its message_ and result_ replace the
 * envelope's status.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

public class DefaultResponseData extends AbstractResponseData<DefaultResResult>
{

	@Override
	protected DefaultResResult translateToObject(String json)
	{
		DefaultResResult result = JSONObject.parseObject(json,
				DefaultResResult.class);
		resultMessage = result.getMessage_();
		// A payload without result_ therefore ends as failure.
		resultStatus = result.isResult_();
		return result;
	}

}
