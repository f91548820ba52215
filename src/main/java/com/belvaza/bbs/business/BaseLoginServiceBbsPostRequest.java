/*
 * Points login-required requests built on it at the form service path through getRequestMethod.
 */
package com.belvaza.bbs.business;

import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 登录状态的Post方式
 */
public abstract class BaseLoginServiceBbsPostRequest extends BaseLoginServiceRequest {

	@Override
	public String getRequestMethod() {
		return "camp_iface/serviceForm.action";
	}

}
