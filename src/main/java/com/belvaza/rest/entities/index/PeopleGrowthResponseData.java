/*
 * Response wrapper that parses its data text into a PeopleGrowthResult with fastjson, including
 * the nested group and item lists.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class PeopleGrowthResponseData extends AbstractResponseData<PeopleGrowthResult>  {

	@Override
	protected PeopleGrowthResult translateToObject(String dataContent) {
        return JSONObject.parseObject(dataContent, PeopleGrowthResult.class);
    }

}
