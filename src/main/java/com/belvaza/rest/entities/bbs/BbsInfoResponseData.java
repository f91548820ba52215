/*
 * Hands the raw post-detail text to Logger2.writeFileAsync, then maps it onto a BbsInfoResult with
 * fastjson's JSONObject.parseObject.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class BbsInfoResponseData extends AbstractResponseData<BbsInfoResult>{

	@Override
	protected BbsInfoResult translateToObject(String value) {
		Logger2.writeFileAsync("--获取帖子详情结果："+value);
		return JSONObject.parseObject(value, BbsInfoResult.class);
	}

}
