/*
 * Logs the raw body of the follow or fan list response and parses the whole JSON into a
 * MyFlollowResult, rather than a nested data object as AttentionResponseData does.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

/**
 * 获取我的关注接口响应业务
 */
public class MyFlollowReqponseData extends AbstractResponseData<MyFlollowResult> {

	@Override
	protected MyFlollowResult translateToObject(String json) {
		Logger2.writeFileAsync("---获取我的关注/粉丝接口列表数目："+json);
		return JSON.parseObject(json, MyFlollowResult.class);
	}
}
