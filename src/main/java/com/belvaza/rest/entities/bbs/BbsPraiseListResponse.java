/*
 * Maps the raw like-list text onto a BbsPraiseListResult with fastjson for AbstractResponseData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsPraiseListResponse extends  AbstractResponseData<BbsPraiseListResult>{

	
	
	@Override
	protected BbsPraiseListResult translateToObject(String value) {
		return JSON.parseObject(value, BbsPraiseListResult.class);
	}

}
