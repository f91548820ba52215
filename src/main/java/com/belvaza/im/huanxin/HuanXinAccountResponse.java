/*
 * Parses the data part of the account reply into a HuanXinAccountResult with fastjson, mapping
 * JSON fields onto its properties by name.
 */
package com.belvaza.im.huanxin;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 客服聊天账号请求的返回：data 为 {username, password}
 */
public class HuanXinAccountResponse extends AbstractResponseData<HuanXinAccountResult> {

	private static final long serialVersionUID = 1L;

	@Override
	protected HuanXinAccountResult translateToObject(String json) {
		return JSONObject.parseObject(json, HuanXinAccountResult.class);
	}
}
