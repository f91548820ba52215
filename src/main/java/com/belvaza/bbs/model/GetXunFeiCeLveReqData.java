/*
 * Logged-in BBS request with service code TXQ_SY003 that supplies null as its data value.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class GetXunFeiCeLveReqData extends BaseLoginServiceBbsRequest {

	@Override
	protected JSON getDataValue() {
		return null;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_SY003";
	}

}
