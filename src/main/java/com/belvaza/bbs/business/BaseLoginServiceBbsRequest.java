/*
 * Base for login-required requests whose getRequestMethod returns the mobile service path.
 */
package com.belvaza.bbs.business;

import com.belvaza.rest.entities.BaseLoginServiceRequest;

public abstract class BaseLoginServiceBbsRequest extends BaseLoginServiceRequest {

    @Override
    public String getRequestMethod() {
        return "camp_iface/serviceMobile.action";
    }

}
