/*
 * Parses a server JSON envelope into BaseResult and keeps its status and message, then hands the
 * inner data string to the subclass's translateToObject when the envelope reports success. The
 * whole parse is wrapped in one catch, so blank input or any parse or translation error ends as
 * status false with a fixed failure message rather than reaching the caller. When the envelope
 * reports failure with code 100600, it sends a relogin broadcast through the application bean.
 */
package com.belvaza.rest.entities;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.support.SystemApplication;

public abstract class AbstractCodeResponseData<T> implements ResponseData<T>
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
		try {
			if (StringUtils.isBlank(json)){
				// Blank input is thrown only so that the catch below turns it into status false
				// with the failure message.
				throw new IllegalArgumentException();
			}
			BaseResult result = JSONObject.parseObject(json,BaseResult.class);
			this.resultStatus = result.isResult_();
			this.resultMessage = result.getMessage_();
			if(result.isResult_())
			{
				String dataString = result.getData();
				if(!TextUtils.isEmpty(dataString))
				{
					// Data stays null when the envelope succeeds but its data string is null or
					// empty, so callers must check for null even when status is true.
					data = translateToObject(dataString);
				}
			}else
			{
				//针对错误码做相应处理
				switch(result.getCode_())
				{
				case 100600://需要强制退出登录
					Intent intent =new Intent("belvaza.security.relogin");
					BeanFactoryHelper.getInstance().getBean(SystemApplication.class).sendBroadcast(intent);
					LogUtils.debug("发送了强制退出广播。。。from:ResponseData。。。。。。。。。。。。");
					break;
				default:
					break;
				}
			}
		}catch(Exception e){
			// This overwrites whatever was already copied from the envelope: if result_ was true
			// but translateToObject throws, status ends false.
			this.resultMessage = "转换json失败";
			resultStatus = false;
		}
	}
	
	/**
	 * Receives the raw data string from the envelope; it is called at most once per
	 * toObjectFromJson and only on success.
	 */
	protected abstract T translateToObject(String json);
}
