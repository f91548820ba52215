/*
 * Turns a card-service reply into status, message and payload, routing on fields inside the
 * envelope's data string. Unlike the code and general variants there is no catch, so blank input
 * raises IllegalArgumentException and parse errors reach the caller. When result_ is true and data
 * is non-empty, the data object is routed by its code_: 100604 checks the nested body, other
 * non-zero codes either keep a toUrl reply or report message_, and zero or absent codes check
 * toUrl and then the body. A subclass's translateToObject may itself overwrite resultStatus and
 * resultMessage, as DefaultEcardResponseData does.
 */
package com.belvaza.rest.entities;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;

public abstract class AbstractEcardResponseData<T> implements ResponseData<T>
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
				if (object.containsKey("code_")
						&& object.getIntValue("code_") == 100604)
				{
					JSONObject jsonObjectBO = JSONObject.parseObject(object.getString("body"));
					// A body whose _result is false replaces the envelope's true status and
					// message with the body's own.
					if(jsonObjectBO.containsKey("_result") && !jsonObjectBO.getBoolean("_result")){
						resultMessage = jsonObjectBO.getString("_message");
						resultStatus = jsonObjectBO.getBoolean("_result");
					}else
					{
						String s = "一卡通处理成功结果：";
						System.out.print(s+jsonObjectBO+"\n");
						// The whole data string is passed here, not just body, so the subclass
						// must unwrap body itself; QuancunResponseData does this through its body
						// branch.
						data = translateToObject(dataString);
					}
					
				} 
				else if (object.containsKey("code_")
						&& object.getIntValue("code_") != 0)
				{
					// A non-empty toUrl makes the reply count as payload even though code_ is
					// non-zero, so status stays as the envelope gave it.
					if (object.containsKey("toUrl")
							&& !TextUtils.isEmpty(object.getString("toUrl")))
					{
						data = translateToObject(dataString);
					} else
					{
						// For example, data {"code_":5,"result_":false,"message_":"x"} ends with
						// status false, message "x" and null data.
						this.resultMessage = object.getString("message_");
						resultStatus = object.getBoolean("result_");
					}
				} 
				else {
					if (object.containsKey("toUrl")
							&& !TextUtils.isEmpty(object.getString("toUrl")))
					{
						data = translateToObject(dataString);
					} else
					{	
						// With no code and no toUrl, the body object alone decides the outcome.
						JSONObject jsonObjectBO = JSONObject.parseObject(object.getString("body"));
						if(jsonObjectBO.containsKey("_result") && !jsonObjectBO.getBoolean("_result")){
							resultMessage = jsonObjectBO.getString("_message");
							resultStatus = jsonObjectBO.getBoolean("_result");
						}else
						{
							String s = "一卡通处理成功结果：";
							System.out.print(s+jsonObjectBO+"\n");
							// Only the body string is passed on this path, unlike the 100604 path,
							// which passes the whole data string.
							data = translateToObject(object.getString("body"));
						}
					}
				}

			}
		}

	}

	/**
	 * Receives either the full data string or only its body, depending on the branch taken above.
	 */
	protected abstract T translateToObject(String json);
}
