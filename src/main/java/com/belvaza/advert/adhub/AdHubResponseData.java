/*
 * Passes the raw response data string through unchanged.
 */
package com.belvaza.advert.adhub;

import com.belvaza.rest.entities.AbstractResponseData;

public class AdHubResponseData extends AbstractResponseData<String>
{

	@Override
	protected String translateToObject(String data)
	{
		return data;
	}

}
