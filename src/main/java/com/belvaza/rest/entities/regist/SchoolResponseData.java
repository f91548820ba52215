/*
 * Passes the raw reply text through unchanged, leaving all parsing to the caller.
 */
package com.belvaza.rest.entities.regist;

import com.belvaza.rest.entities.AbstractResponseData;

public class SchoolResponseData extends AbstractResponseData<String> {

	@Override
	protected String translateToObject(String response) {
		return response;
	}
}
