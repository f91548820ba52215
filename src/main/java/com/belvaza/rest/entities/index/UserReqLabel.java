/*
 * Builds a request for service code SY014 with no payload; getDataValue returns null, declared
 * with fastjson's broader JSON type.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class UserReqLabel extends BaseLoginServiceRequest{

	@Override
	protected JSON getDataValue() {
		return null;
	}

	@Override
	protected String getServiceData() {
		return "SY014";
	}

}
