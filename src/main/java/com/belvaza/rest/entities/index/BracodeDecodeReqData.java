/*
 * Builds the SY011 request body from the scanned url and content, read into a new JSON object each
 * time getDataValue runs.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 解析扫到的二维码（业务 SY011）
 */
public class BracodeDecodeReqData extends BaseLoginServiceRequest {

	private String url;
	private String content;

	@Override
	protected String getServiceData() {
		return "SY011";
	}

	@Override
	protected JSONObject getDataValue() {
		// Both keys are always written, and a field left unset goes in as null.
		JSONObject obj = new JSONObject();
		obj.put("url", url);
		obj.put("content", content);
		return obj;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
