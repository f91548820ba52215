/*
 * Parses the raw response string straight into a SchoolDetailsResult through fastjson, so the
 * field names in the JSON decide what gets filled.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 
 * 获取学校详情的REST服务接口返回数据类
 */
public class GetSchoolDetailsResponseData extends AbstractResponseData<SchoolDetailsResult> {
	@Override
	protected SchoolDetailsResult translateToObject(String rawDataStr) {

		return JSON.parseObject(rawDataStr, SchoolDetailsResult.class);
	}
}
