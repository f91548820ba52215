package com.belvaza.rest.web.api;

/**
 * 增加积分（业务 JF_ADD）；字段与 GetCreditsReqData 相同。
 */
public class AddCreditsReqData extends GetCreditsReqData {

	@Override
	protected String getServiceData() {
		return "JF_ADD";
	}
}
