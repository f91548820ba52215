/*
 * Prints the raw reply-list text to standard output, then maps it onto a BbsReplayListResult with
 * fastjson's JSONObject.parseObject.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsReplayListResponse extends AbstractResponseData<BbsReplayListResult>{



	@Override
	protected BbsReplayListResult translateToObject(String value) {
		System.out.println("获取评论列表返回数据----"+value);
		return JSONObject.parseObject(value, BbsReplayListResult.class);
	}

}
