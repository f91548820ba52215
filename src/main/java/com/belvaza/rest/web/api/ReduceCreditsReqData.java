/*
 * Reuses the credits query payload and sends it under its own business code instead.
 */
package com.belvaza.rest.web.api;

/**
 * 扣减积分（业务 JF_REDUCE）；字段与 GetCreditsReqData 相同。
 */
public class ReduceCreditsReqData extends GetCreditsReqData {

	@Override
	protected String getServiceData() {
		return "JF_REDUCE";
	}
}
