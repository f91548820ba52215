/*
 * Response wrapper that returns the data string unchanged, leaving all parsing to the caller.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.belvaza.rest.entities.AbstractResponseData;

public class DefaultGroupResponseData extends AbstractResponseData<String> {

    @Override
    protected String translateToObject(String jsonData) {


	return jsonData;

    }

}
