/*
 * Builds the banner request, which sends an empty data object and names its service through
 * getServiceData.
 */
package com.belvaza.ui.activity.ecard.showbanner;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ChargeSucessBannerReqData extends BaseLoginServiceRequest{

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		
		return obj;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ008";
	}

}
