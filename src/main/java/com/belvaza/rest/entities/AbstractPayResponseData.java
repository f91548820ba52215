/*
 * Parses a payment reply envelope and then inspects the inner data object before deciding whether
 * to build a payload. An explicit result_ false inside data replaces the status and message.
 * Otherwise code_ 100604, or an absent or zero code_, passes data to translateToObject, and any
 * other non-zero code_ copies message_ and result_ instead. There is no catch, so blank or invalid
 * input throws to the caller.
 */
package com.belvaza.rest.entities;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;

public abstract class AbstractPayResponseData<T> implements ResponseData<T>
{
	private static final String PAGE_START_INDEX = "startIndex";

	protected boolean resultStatus = false;

	protected String resultMessage = null;

	private T data = null;

	@Override
	public T getResultData()
	{
		return data;
	}

	@Override
	public String getResultMessage()
	{
		return resultMessage;
	}

	@Override
	public boolean getResultStatus()
	{
		return resultStatus;
	}

	@Override
	public void toObjectFromJson(String json)
	{
		if (StringUtils.isBlank(json))
		{
			throw new IllegalArgumentException();
		}
		BaseResult result = JSONObject.parseObject(json, BaseResult.class);
		this.resultStatus = result.isResult_();
		this.resultMessage = result.getMessage_();
		if (result.isResult_())
		{
			String dataString = result.getData();
			if (!TextUtils.isEmpty(dataString))
			{
				JSONObject object = JSONObject.parseObject(dataString);
				// A missing result_ key falls through to the code_ checks rather than counting as
				// failure.
				if (object.containsKey("result_") && !object.getBoolean("result_"))
				{
					this.resultMessage = object.getString("message_");
					resultStatus = object.getBoolean("result_");
				} else
				{

					// This parses the same string again, so object2 holds the same content as
					// object.
					JSONObject object2 = JSONObject.parseObject(dataString);
					if (object2.containsKey("code_")
							&& object2.getIntValue("code_") == 100604)
					{
						data = translateToObject(dataString);
					} else if (object2.containsKey("code_")
							&& object2.getIntValue("code_") != 0)
					{
						this.resultMessage = object2.getString("message_");
						resultStatus = object2.getBoolean("result_");
					} else
					{
						// Absent or zero code_ lands here and builds the payload from the full
						// data string.
						data = translateToObject(dataString);
					}
					
				}
			}
		}

	}

	protected abstract T translateToObject(String json);
}
