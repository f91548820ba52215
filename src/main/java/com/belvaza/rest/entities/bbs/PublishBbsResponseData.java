/*
 * Parses the publish-post response in two levels. An outer BaseResult sets the first status and
 * message; on success, the nested "data" string is parsed into PublishBbsResult, whose own flag
 * and message replace them. A failure with code 100600 at either level sends a broadcast with
 * action belvaza.security.relogin through SystemApplication. Any exception, including a blank
 * input, leaves status false and a fixed failure message.
 */
package com.belvaza.rest.entities.bbs;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.BaseResult;
import com.belvaza.support.SystemApplication;

public class PublishBbsResponseData implements ResponseData<PublishBbsResult> {
	
	
	/**
	 * data stays null unless the outer result succeeded and the nested part was parsed.
	 */
	private PublishBbsResult data;
	protected boolean resultStatus = false;
	protected String resultMessage = null;
	@Override
	public PublishBbsResult getResultData() {
		return data;
	}
	@Override
	public String getResultMessage() {
		return resultMessage;
	}
	@Override
	public boolean getResultStatus() {
		return resultStatus;
	}
	@Override
	public void toObjectFromJson(String json) {
		try {
			// A blank body is turned into an exception so that it falls into the catch below and
			// is reported as a failed conversion.
			if (StringUtils.isBlank(json))
				throw new IllegalArgumentException();
			
			BaseResult baseResult = JSONObject.parseObject(
					json, BaseResult.class);
			resultStatus=baseResult.isResult_();
			resultMessage=baseResult.getMessage_();
			if(baseResult.isResult_())
			{
				JSONObject parseObject = JSONObject.parseObject(json);
				data=JSONObject.parseObject(parseObject.getString("data"), PublishBbsResult.class);
				// The inner result overrides the outer status, so the outer success alone does not
				// make getResultStatus true.
				resultStatus=data.isResult_();
				resultMessage=data.getMessage_();
				if(!data.isResult_())
				{
					if(data.getCode_()==100600)
					{
						//强制重新登录
						Intent sintent=new Intent("belvaza.security.relogin");
						BeanFactoryHelper.getInstance().getBean(SystemApplication.class).sendBroadcast(sintent);
						LogUtils.debug("发送了强制退出广播。。。from:PublishBbsResponseData。。。。。。。。。。。。。");
					}
				}
				
			}else{
				if(baseResult.getCode_()==100600)
				{
					//强制重新登录
					Intent sintent=new Intent("belvaza.security.relogin");
					BeanFactoryHelper.getInstance().getBean(SystemApplication.class).sendBroadcast(sintent);
					LogUtils.debug("发送了强制退出广播。。。from:ResponseData。。。。。。。。。。。。。");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultMessage="转换json失败";
			resultStatus=false;
		}
	}

}
